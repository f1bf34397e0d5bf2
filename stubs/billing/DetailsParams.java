// Stand-in for Play Billing's product-details query parameters as the shrunk build names them.
package billing;

public class DetailsParams {}
