package com.garraro.user.dto.account;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class ModifyUserEllaCoinRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;

    private BigDecimal changeMoney;

    private MoneyChangeTypeEnum changeType;

    private long timex;

    private AccountTypeEnum applicableObject;

    private String uid;
}
