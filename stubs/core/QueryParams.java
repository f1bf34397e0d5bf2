// Stand-in for Play Billing's purchases query parameters as the shrunk build names them: the product type.
package core;

public class QueryParams {
    public final String type;

    public QueryParams(String type) { this.type = type; }
}
