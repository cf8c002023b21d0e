package app.base

/**
 * A page that hosts pages of its own in the view containerId: its navigator moves among them, and
 * back goes to them first.
 */
abstract class ContainerFragment : BaseFragment() {

    abstract val containerId: Int

    private val childNavigator by lazy { FragmentNavigator(childFragmentManager, containerId) }

    override fun getNavigator(): Navigator = childNavigator

    /** The navigator that shows this container itself. */
    val hostNavigator: Navigator?
        get() = super.getNavigator()

    override fun handleBackPressed(): Boolean = childNavigator.handleBackPressed()
}
