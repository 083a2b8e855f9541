package com.garraro.resource.dto.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class DeleteResOccupantRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String occupantType;

    private Long occupantId;
}
