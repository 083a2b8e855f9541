/*
 * Receives payment notifications from Alipay, WeChat Pay and Apple in-app purchase, checks each
 * one, and marks the matching order as paid. callBack picks a path by payment type. The Alipay and
 * WeChat paths check a signature and a status, then share updateOrderStatusToSuccess, which asks
 * the order handler that CreateOrderContainer holds for that payment type to set ALREADY_PAY. The
 * Apple path keeps a certificate row per order number through iosPayCertificateMapper, posts the
 * receipt to the production or sandbox verify URL, and lets analysisCheckResult update both the
 * order and that row. Each outcome is wrapped in a ResponseParams whose data carries the reply
 * text.
 */
package com.garraro.order.service.pay;

import com.alibaba.fastjson.JSONObject;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.frame.common.util.Base64Util;
import com.garraro.frame.idworker.IdWrokerUtils;
import com.garraro.order.api.PayService;
import com.garraro.order.constants.CommonConstants;
import com.garraro.order.domain.IosPayCertificate;
import com.garraro.order.dto.IosPayCertificateExample;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.UpdateOrderDto;
import com.garraro.order.dto.order.OrderStatusEnum;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.dto.pay.ApplePayNotifyOrderRequest;
import com.garraro.order.mapper.IosPayCertificateMapper;
import com.garraro.order.service.order.AbstractCreateOrderHandler;
import com.garraro.order.service.order.CreateOrderContainer;
import com.garraro.order.utils.AlipayNotify;
import com.garraro.order.utils.HttpClientUtil;
import com.garraro.order.utils.ResponseParamUtils;
import com.garraro.order.utils.ValidationUtils;
import com.garraro.order.utils.WXPayUtil;
import com.garraro.order.utils.WeixinPayUtils;
import com.garraro.order.utils.WxpayConfig;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayServiceImpl implements PayService {

    private static final Logger log = LogManager.getLogger(PayServiceImpl.class);

    @Autowired
    private IosPayCertificateMapper iosPayCertificateMapper;

    /**
     * Production receipt-verification URL, read from order.apple.verifyUrl or else the
     * CommonConstants default; buyAppVerify uses it unless the notification says Sandbox.
     */
    @Value("${order.apple.verifyUrl:" + CommonConstants.APPLE_PAY_CHECK_URL_VERIFY + "}")
    private String applePayCheckUrlVerify;

    /**
     * Sandbox receipt-verification URL, read from order.apple.sandboxUrl with a CommonConstants
     * default of its own.
     */
    @Value("${order.apple.sandboxUrl:" + CommonConstants.APPLE_PAY_CHECK_URL_SANDBOX + "}")
    private String applePayCheckUrlSandbox;

    /**
     * Entry point for every payment notification. For Alipay, ext holds the posted fields
     * directly, while the WeChat and IAP paths read the raw body from its content key. A null type
     * gives PARAM_ERROR with no data, and a type with no case here gives PARAM_ERROR with an
     * illegal-type message.
     */
    @Override
    public ResponseParams<String> callBack(@RequestParam(name = "type")PayMethodEnum type,
                                           @RequestBody Map<String,String> ext) {
        log.info("callBack --- req : {} {}",type,JSONObject.toJSONString(ext));
        if (type == null) {
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }
        switch (type){
            case ALIPAY:
                return analysisAlipayResult(ext,type);
            case WX_PAY:
                return analysisWxpayResult(ext,type);
            case IAP:
                return analysisIapResult(ext,type);
            default:
                return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,"支付类型非法");
        }
    }


    /**
     * 支付宝支付回调
     */
    private ResponseParams<String> analysisAlipayResult(Map<String, String> ext,PayMethodEnum type){

        if (ext == null) {
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,"上送参数为空");
        }
        // Each field is turned back into bytes as ISO-8859-1 and decoded as UTF-8, which restores
        // text whose UTF-8 bytes had been read as ISO-8859-1; ASCII values such as TRADE_SUCCESS
        // come out unchanged. A missing trade_status, out_trade_no or trade_no makes ext.get
        // return null, and the resulting NullPointerException is not caught here. The order is
        // updated only when AlipayNotify.verify accepts the map and the status is exactly
        // TRADE_SUCCESS.
        try {
            // 交易状态
            String tradeStatus = new String(ext.get("trade_status").getBytes("ISO-8859-1"), "UTF-8");
            log.info("支付宝支付回调  tradeStatus = " + tradeStatus);
            // 商户订单号
            String orderNo = new String(ext.get("out_trade_no").getBytes("ISO-8859-1"), "UTF-8");
            // 支付宝交易号
            String tradeNo = new String(ext.get("trade_no").getBytes("ISO-8859-1"), "UTF-8");
            // 计算得出通知验证结果
            if (AlipayNotify.verify(ext) && "TRADE_SUCCESS".equals(tradeStatus)){
                // 更新订单
                return updateOrderStatusToSuccess(orderNo,tradeNo,type);
            }
            log.info("验签失败或支付状态为失败。。。。");
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,"验签失败或支付状态为失败");
        } catch (UnsupportedEncodingException e) {
            // Both charsets are standard in every Java runtime, so this branch is reached only if
            // decoding itself throws; it returns SERVER_ERROR with a transcoding message.
            e.printStackTrace();
            return ResponseParamUtils.build(CommonRetCode.SERVER_ERROR,"转码异常");
        }
    }


    /**
     * 微信支付回调解析，
     * @param ext
     */
    private ResponseParams<String> analysisWxpayResult(Map<String, String> ext,PayMethodEnum type) {
        // The WeChat notification arrives as XML text under content; an empty one gets PARAM_ERROR
        // with no data, so no XML reply is sent.
        String content = ext.get("content");
        if (StringUtils.isEmpty(content)) {
            log.info("微信支付回调报文为空---");
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }
        Map<String, String> result = WeixinPayUtils.xmlToMap(content);
        // Failure reply in WeChat's XML reply format, with return_code and return_msg both set to
        // FALL; it is the data for signature failures and for notifications that are not a
        // successful payment.
        String errorReturn = "<xml> \n" +
                "<return_code><![CDATA[FALL]]></return_code>\n" +
                "<return_msg><![CDATA[FALL]]></return_msg>\n" +
                "</xml>";
        try {
            // The signature is checked against the static WxpayConfig.key before any field is
            // used; a mismatch and an exception thrown during the check both return PARAM_ERROR
            // with the failure XML.
            if (!WXPayUtil.isSignatureValid(result, WxpayConfig.key)) {
                log.info("analysisWxpayResult  check sign failed");
                return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,errorReturn);
            }
        } catch (Exception e) {
            log.info("analysisWxpayResult  check sign error :", e);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,errorReturn);
        }
        // A notification counts as paid only when return_code and result_code are both SUCCESS.
        // out_trade_no is the merchant order number, and transaction_id is stored as the trade
        // number.
        if ("SUCCESS".equals(result.get("return_code"))) {
            String resultCode = result.get("result_code");
            log.info("微信支付回调result_code = " + resultCode);
            if ("SUCCESS".equals(resultCode)) {
                String orderNo = result.get("out_trade_no");
                String tradeNo = result.get("transaction_id");
                // 更新订单
                ResponseParams<String> response = updateOrderStatusToSuccess(orderNo, tradeNo,type);
                // If the order update fails, its SERVER_ERROR response is passed back as is, so no
                // acknowledgement XML is returned.
                if ( ! CommonRetCode.SUCCESS.getCode().equals(response.getCode())){
                    return response;
                }
                log.info("微信支付回调:order_no=" + orderNo + ",    trade_no="
                        + tradeNo);
                // SUCCESS/OK acknowledgement, returned only after the order was updated.
                String returnResult = "<xml> \n" +
                        "<return_code><![CDATA[SUCCESS]]></return_code>\n" +
                        "<return_msg><![CDATA[OK]]></return_msg>\n" +
                        "</xml>";
                return ResponseParamUtils.build(CommonRetCode.SUCCESS,returnResult);
            }
        }
        // A valid signature with a non-SUCCESS return_code or result_code still returns code
        // SUCCESS, but with the failure XML as data.
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,errorReturn);
    }


    /**
     * iap支付回调
     */
    private ResponseParams<String> analysisIapResult(Map<String, String> ext, PayMethodEnum type) {
        // The IAP notification is JSON under content. It is parsed into ApplePayNotifyOrderRequest
        // and checked with bean validation, and any violation text gives PARAM_ERROR.
        String content = ext.get("content");
        if (StringUtils.isEmpty(content)) {
            log.info("iap回调报文为空---");
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }
        if(StringUtils.isEmpty(content)){
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }
        ApplePayNotifyOrderRequest appleNotify = JSONObject.parseObject(content,ApplePayNotifyOrderRequest.class);
        String checkRet = ValidationUtils.validateEntity(appleNotify);
        if(StringUtils.isNotEmpty(checkRet)){
            log.info("analysisIapResult param error,{}",checkRet);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }
        // Looks up the certificate row by order number. If there is none, one is built from the
        // request's matching properties, given a new id and WAIT_PAY status, and inserted, so the
        // verification step has a row to update. If there are several, the first returned is used.
        IosPayCertificateExample exam = new IosPayCertificateExample();
        exam.createCriteria().andOrderNoEqualTo(appleNotify.getOrderNo());
        List<IosPayCertificate> list = iosPayCertificateMapper.selectByExample(exam);
        IosPayCertificate iosPay =null;
        if(list==null||list.isEmpty()){
            IosPayCertificate cert = new IosPayCertificate();
            BeanUtils.copyProperties(appleNotify,cert);
            cert.setId(IdWrokerUtils.nextId());
            cert.setOrderStatus(OrderStatusEnum.WAIT_PAY.getCode());
            iosPayCertificateMapper.insertSelective(cert);
            iosPay = cert;
        }else{
            iosPay = list.get(0);
        }
        // The receipt is verified on every call, even when the row already exists, and the raw
        // response body is logged.
        String checkResult = buyAppVerify(appleNotify.getReceipt(),appleNotify.getVerifyState());
        log.info(checkResult);
        String result = analysisCheckResult(checkResult,appleNotify.getOrderNo(),iosPay);
        // Only paymentVerificationFailed becomes ORDER_PAY_FAIL; paymentForTheFirstTime and
        // repeatToPay both return SUCCESS with that word as data.
        if(StringUtils.equalsIgnoreCase("paymentVerificationFailed",result)){
            return ResponseParamUtils.build(RetCodeEnum.ORDER_PAY_FAIL,result);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,result);
    }

    /**
     * Reads the verification response. A status of 0 sets the order to ALREADY_PAY through the IAP
     * order handler, with transaction_id as the trade number and product_id as the product, then
     * marks the certificate paid with its pay time taken from original_purchase_date_ms. Any other
     * status returns paymentVerificationFailed without touching the order. A response without a
     * status field throws NullPointerException.
     */
    private String analysisCheckResult(String checkResult,String orderNo,IosPayCertificate certificate){

        JSONObject jsonObject = JSONObject.parseObject(checkResult);

        if("0".equals(jsonObject.get("status").toString())){
            JSONObject receipt = jsonObject.getJSONObject("receipt");
            log.info("iap pay result:productId={}",receipt.getString("product_id"));
            log.info("iap pay result:transactionId={}",receipt.getString("transaction_id"));
            log.info("iap pay result:time1={}",receipt.getString("purchase_date_ms"));
            log.info("iap pay result:time2={}",receipt.getString("original_purchase_date_ms"));

            AbstractCreateOrderHandler handler = CreateOrderContainer.getCreateOrderHandlerByPayMethod(PayMethodEnum.IAP);
            UpdateOrderDto dto = new UpdateOrderDto();
            dto.setOrderNo(orderNo);
            dto.setOrderStatus(OrderStatusEnum.ALREADY_PAY);
            dto.setTradeNo(receipt.getString("transaction_id"));
            dto.setIosProductId(receipt.getString("product_id"));
            handler.updateOrder(dto);
            certificate.setOrderStatus(OrderStatusEnum.ALREADY_PAY.getCode());
            certificate.setPayTime(new Date(Long.valueOf(receipt.getString("original_purchase_date_ms"))));
            iosPayCertificateMapper.updateByPrimaryKey(certificate);

            // Equal purchase and original purchase times mean a first purchase. For example, 5000
            // and 5000 give paymentForTheFirstTime, while 9000 against 5000 gives repeatToPay. The
            // values are compared as strings.
            if(receipt.getString("purchase_date_ms").equals(receipt.getString("original_purchase_date_ms"))){
                return "paymentForTheFirstTime";
            }else{
                return "repeatToPay";
            }
        }else{
            log.error("iap pay result:Verification Failed");
            return "paymentVerificationFailed";
        }

    }





    /**
     * Posts the receipt, Base64-encoded with Base64Util, as a JSON body with one receipt-data
     * field and returns the response text. The match on Sandbox is exact and case-sensitive, so
     * any other value, or null, uses the production URL.
     */
    private String buyAppVerify(String receipt,String verifyState) {
        String url = applePayCheckUrlVerify;

        if(verifyState != null && "Sandbox".equals(verifyState)) {
            url = applePayCheckUrlSandbox; // 测试地址
        }
        String buyCode = Base64Util.encodeBASE64(receipt);

        String json = "{\"receipt-data\":\"" + buyCode + "\"}";

        return HttpClientUtil.doPostJson(url,json);
    }







    /**
     * 更新订单支付状态
     */
    private ResponseParams<String> updateOrderStatusToSuccess(String orderNo,String tradeNo,PayMethodEnum payMethod){

        // Builds a paid-status update for the handler that CreateOrderContainer returns for
        // payMethod. Any non-success code from it becomes SERVER_ERROR with an update-failed
        // message, and success returns the word success.
        UpdateOrderDto dto = new UpdateOrderDto();
        dto.setOrderNo(orderNo);
        dto.setTradeNo(tradeNo);
        dto.setOrderStatus(OrderStatusEnum.ALREADY_PAY);
        ResponseParams<Boolean> result = CreateOrderContainer.getCreateOrderHandlerByPayMethod(payMethod)
                .updateOrder(dto);
        if ( ! CommonRetCode.SUCCESS.getCode().equals(result.getCode())){
            return ResponseParamUtils.build(CommonRetCode.SERVER_ERROR,"更新订单状态失败");
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,"success");
    }



}
