/*
 * Contract for taking a list of bucket models and returning them in some order.
 */
package com.renvozo.cloudphotos.galleryUtil;

import com.renvozo.cloudphotos.galleryBean.BucketModel;

import java.util.List;

public interface BucketOrderer
{

    List<BucketModel> orderBuckets(List<BucketModel> paramList);

}
