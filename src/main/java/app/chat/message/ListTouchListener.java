/*
 * Callback a parent fragment implements to hear about list touches.
 */
package app.chat.message;

public interface ListTouchListener {
    void onTouch();
}
