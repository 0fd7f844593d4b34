/*
 * Adds sixteen profile entries to the BaseAuthSignBean entries in one constructor call. They cover
 * identity, contact, schooling, marital status, residence, job, company and salary. Every argument
 * is a string stored unchanged, and any that is null or empty is kept in the map but skipped by
 * getSign.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class PersonInfoAuthPostSignBean extends BaseAuthSignBean{
    /**
     * The arguments are positional and all of type String, so swapping two at a call site still
     * compiles but signs and sends the values under the wrong keys. The put calls below fix which
     * parameter goes to which key.
     */
    public PersonInfoAuthPostSignBean(String service, String timestamp, String merchantNo, String userId, String realName, String idCard, String cellphone, String graduationSchool, String graduationYear, String education, String marriage, String residenceCity, String residenceAddress, String occupation, String companyName, String companyCity, String companyPhone, String companyAddress, String companyPosition, String salary) {
        super(service, timestamp, merchantNo,userId);
        maps.put("realName",realName);
        maps.put("idCard",idCard);
        maps.put("cellphone",cellphone);
        maps.put("graduationSchool",graduationSchool);
        maps.put("graduationYear",graduationYear);
        maps.put("education",education);
        maps.put("marriage",marriage);
        maps.put("residenceCity",residenceCity);
        maps.put("residenceAddress",residenceAddress);
        maps.put("occupation",occupation);
        maps.put("companyName",companyName);
        maps.put("companyCity",companyCity);
        maps.put("companyPhone",companyPhone);
        maps.put("companyAddress",companyAddress);
        maps.put("companyPosition",companyPosition);
        maps.put("salary",salary);
    }
}
