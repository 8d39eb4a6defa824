// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.integration;

/** Hands out the app's Retrofit service interfaces. */
public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);
}
