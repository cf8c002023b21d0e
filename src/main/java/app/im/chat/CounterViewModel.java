package app.im.chat;

import androidx.lifecycle.LiveData;

import f0.r.c0;

public final class CounterViewModel extends c0 {

	public LiveData<Integer> unreadCount;

	public LiveData<Integer> missedCount;

	public LiveData<Integer> callCount;

	public LiveData<Integer> pendingCount;
}
