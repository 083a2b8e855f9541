package com.garraro.resource.dto.request.picturebook;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GetPicBooksByCodeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> picBookCodes;
}
