package com.garraro.user.api.account;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.user.dto.account.AccountDto;
import com.garraro.user.dto.account.ModifyUserEllaCoinRequest;

/**
 * The user service's coin accounts and VIP membership (stand-in: UserAccountServiceStandIn).
 */
public interface UserAccountService {

    AccountDto queryUserEllaCoin(String uid);

    ResponseParams<Boolean> modifyUserEllaCoin(ModifyUserEllaCoinRequest req);

    boolean updateUserVipInfo(String uid, int days);
}
