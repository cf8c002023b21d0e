/*
 * Wires each row of the settings screen to an action: back, clear cache, change password, edit
 * profile, three web pages and a version label. Edit profile goes through a main-thread actor that
 * handles one click at a time. The actor awaits the profile screen's result, refreshes the shared
 * user info on true, then re-enables the button.
 */
package app.account.security

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.account.dialog.UserViewModel
import app.base.BaseFragment
import app.network.ApiResult
import app.dialog.web.WebPageDialog
import app.features.editgallery.EditProfileFragment
import app.base.navigateAndAwait
import app.client.ClientInfoHolder
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

/**
 * @description 设置页
 */
class SettingFragment : BaseFragment(){

    override fun getLayoutId() = R.layout.fragment_settings

    private val viewModel by activityViewModels<UserViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<MaterialToolbar>(R.id.toolBar).apply {
            setNavigationOnClickListener {
                handleBackPressed()
            }
        }


        requireView().findViewById<TextView>(R.id.clearCache).apply {
            setOnClickListener {
                // `SettingSaveTask` is invoked with the clicked view inside `runOnUI`.
                runOnUI { SettingSaveTask()(it) }
            }
        }
        requireView().findViewById<TextView>(R.id.changePwd).apply {
            setOnClickListener { navigator()?.navigate(ChangePasswordFragment(),null)}
        }

        // 编辑资料：点击后暂时禁用按钮，弹出编辑资料对话框，确认后刷新用户信息
        requireView().findViewById<TextView>(R.id.editProfile)?.let { v ->
            val actor = GlobalScope.actor<View>(
                context = Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                // A conflated channel keeps only the latest unhandled click, so clicks are
                // processed one after another without piling up.
                for (btn in channel) {
                    // When no user info is loaded, nothing opens, but the button is still
                    // re-enabled below.
                    viewModel.userInfo.value?.let { user ->
                        val flag =
                            navigator?.navigateAndAwait(EditProfileFragment.newInstance(user))
                                .let {
                                    // A null or non-Boolean result counts as false, so no refresh
                                    // happens.
                                    it as Boolean? ?: false
                                }
                        if (flag)
                            viewModel.refresh(btn.context)
                    }
                    // The button stays unclickable for 500 ms after the dialog returns, guarding
                    // against a quick double tap.
                    delay(500L)
                    v.isClickable = true
                }
            }
            v.setOnClickListener {
                // Disabling before offering means further taps are ignored until the actor
                // re-enables the button.
                v.isClickable = false
                actor.offer(v)
            }
        }





        //服务条款
        requireView().findViewById<TextView>(R.id.termsOfService).apply {
            setOnClickListener{
                // Each web page URL is `contentHost` joined with a fixed path.
                navigator()?.navigate(WebPageDialog.create(ApiResult.contentHost + "/term/terms_of_service"),null)
            }
        }

        //隐私设置
        requireView().findViewById<TextView>(R.id.privacySetting).apply {
            setOnClickListener{
                navigator()?.navigate(WebPageDialog.create(ApiResult.contentHost + "/term/privacy_policy"),null)
            }
        }

        //关于我们
        requireView().findViewById<TextView>(R.id.aboutUs).apply {
            setOnClickListener{
                navigator()?.navigate(WebPageDialog.create(ApiResult.contentHost + "/help/about_us"),null)
            }
        }


        //设置版本信息
        requireView().findViewById<TextView>(R.id.versionInfo).apply {
            // A missing client version becomes an empty string, so the label then starts with the
            // dot suffix.
            val ver = ClientInfoHolder.info?.version ?: ""
            text = "${ver}.576cc45a "
        }






    }
}
