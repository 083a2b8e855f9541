package com.garraro.resource.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.dto.PictureBookDto;
import com.garraro.resource.dto.request.picturebook.GetPicBooksByCodeRequest;

import java.util.List;

/**
 * The resource service's picture books (stand-in: ResourceServiceStandIn).
 */
public interface PicBookService {

    ResponseParams<List<PictureBookDto>> getPicBooksByCode(GetPicBooksByCodeRequest req);
}
