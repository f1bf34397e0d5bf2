// Stand-in for the Play Billing client's query calls as the shrunk build names them (Play Billing's own client
// takes other types): product details, purchases and other requests, each with the use case that hears the answer.
package billing;

import com.revenuecat.purchases.google.usecase.a_2;
import com.revenuecat.purchases.google.usecase.c_2;
import core.QueryParams;
import requests.RequestParams;

public interface StoreClient {
    void submitDetailsQuery(DetailsParams params, c_2 listener);
    void submitQuery(QueryParams params, a_2 listener);
    void submitRequest(RequestParams params, a_2 listener);
}
