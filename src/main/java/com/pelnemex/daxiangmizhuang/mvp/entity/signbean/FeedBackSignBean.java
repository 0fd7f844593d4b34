/*
 * Adds one content entry to the base set that includes userId. An empty content is still stored in
 * the map but leaves no content= part in the signature.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class FeedBackSignBean extends BaseAuthSignBean{
    public FeedBackSignBean(String service, String timestamp, String merchantNo,
                            String userId, String content) {
        super(service, timestamp, merchantNo,userId);
        maps.put("content", content);
    }
}
