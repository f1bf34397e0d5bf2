package httpcalls

/** One HTTP call of a service method. */
interface HttpCall
