package app.onboarding.city;

import app.account.AccountEntity;

public final class BlockHostFragment extends AccountEntity {
    public BlockHostFragment(){
        // Every instance has the parent's default (null) message; there are no other arguments.
        super();
    }

}
