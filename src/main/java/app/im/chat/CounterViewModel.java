package app.im.chat;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModel;

public final class CounterViewModel extends ViewModel {

	public LiveData<Integer> unreadCount;

	public LiveData<Integer> missedCount;

	public LiveData<Integer> callCount;

	public LiveData<Integer> pendingCount;
}
