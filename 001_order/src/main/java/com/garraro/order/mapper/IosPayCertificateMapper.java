/*
 * MyBatis mapper for IosPayCertificate rows. It counts, deletes, inserts, selects and updates
 * records by primary key or by an IosPayCertificateExample, and several reads and updates also
 * come in a WithBLOBs variant next to the plain one. Each int result is the affected row count
 * that MyBatis reports.
 */
package com.garraro.order.mapper;

import com.garraro.order.domain.IosPayCertificate;
import com.garraro.order.dto.IosPayCertificateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IosPayCertificateMapper {
    int countByExample(IosPayCertificateExample example);

    int deleteByExample(IosPayCertificateExample example);

    int deleteByPrimaryKey(Long id);

    int insert(IosPayCertificate record);

    int insertSelective(IosPayCertificate record);

    List<IosPayCertificate> selectByExampleWithBLOBs(IosPayCertificateExample example);

    List<IosPayCertificate> selectByExample(IosPayCertificateExample example);

    IosPayCertificate selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IosPayCertificate record, @Param("example") IosPayCertificateExample example);

    int updateByExampleWithBLOBs(@Param("record") IosPayCertificate record, @Param("example") IosPayCertificateExample example);

    int updateByExample(@Param("record") IosPayCertificate record, @Param("example") IosPayCertificateExample example);

    int updateByPrimaryKeySelective(IosPayCertificate record);

    int updateByPrimaryKeyWithBLOBs(IosPayCertificate record);

    int updateByPrimaryKey(IosPayCertificate record);
}
