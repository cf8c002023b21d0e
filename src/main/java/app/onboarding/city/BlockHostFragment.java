package app.onboarding.city;

import app.data.entity.AccountEntity;

public final class BlockHostFragment extends AccountEntity {
    public BlockHostFragment(){
        // Every instance passes null and 1 to the parent constructor; there are no other
        // arguments.
        super(null,1);
    }

}
