package com.garraro.user.standin;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.user.api.account.UserAccountService;
import com.garraro.user.dto.account.AccountDto;
import com.garraro.user.dto.account.AccountTypeEnum;
import com.garraro.user.dto.account.ModifyUserEllaCoinRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the user service, which is not here: coin accounts and VIP days kept in memory and
 * logged.
 */
@Service
public class UserAccountServiceStandIn implements UserAccountService {

    private static final Logger log = LoggerFactory.getLogger(UserAccountServiceStandIn.class);

    private final Map<String, AccountDto> accounts = new ConcurrentHashMap<>();

    private final Map<String, Integer> vipDays = new ConcurrentHashMap<>();

    @Override
    public AccountDto queryUserEllaCoin(String uid) {
        return accounts.computeIfAbsent(uid, k -> new AccountDto());
    }

    @Override
    public synchronized ResponseParams<Boolean> modifyUserEllaCoin(ModifyUserEllaCoinRequest req) {
        AccountDto account = queryUserEllaCoin(req.getUid());
        if (req.getApplicableObject() == AccountTypeEnum.IOS_ACCOUNT) {
            account.setIosBalance(account.getIosBalance().add(req.getChangeMoney()));
        } else {
            account.setBalance(account.getBalance().add(req.getChangeMoney()));
        }
        log.info("modifyUserEllaCoin uid {} order {} {} {} -> {}", req.getUid(), req.getOrderNo(),
                req.getApplicableObject(), req.getChangeMoney(), account);
        return ResponseParams.build(CommonRetCode.SUCCESS.getCode(), CommonRetCode.SUCCESS.getMsg(), true);
    }

    @Override
    public boolean updateUserVipInfo(String uid, int days) {
        log.info("updateUserVipInfo uid {} +{} days, now {}", uid, days, vipDays.merge(uid, days, Integer::sum));
        return true;
    }
}
