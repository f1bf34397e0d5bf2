// Stand-in for the parameters of a Play Billing request as the shrunk build names them.
package requests;

public class RequestParams {}
