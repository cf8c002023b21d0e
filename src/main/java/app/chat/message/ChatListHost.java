/*
 * Contract for a list that exposes its item count and a reset.
 */
package app.chat.message;

public interface ChatListHost {

    int getItemCount();

    void resetList();

}
