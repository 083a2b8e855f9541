package com.garraro.resource.dto.ellacoin;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GetEllaCoinListByConditRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> coinCodes;
}
