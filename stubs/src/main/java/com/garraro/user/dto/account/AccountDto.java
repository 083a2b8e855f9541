package com.garraro.user.dto.account;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class AccountDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal balance = BigDecimal.ZERO;

    private BigDecimal iosBalance = BigDecimal.ZERO;
}
