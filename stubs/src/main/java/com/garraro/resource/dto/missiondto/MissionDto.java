package com.garraro.resource.dto.missiondto;

import lombok.Data;

import java.io.Serializable;

@Data
public class MissionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String missionCode;

    private String mapCode;
}
