package inappmessaging

/** The callbacks a shown in-app message reports to. */
interface DetailViewModel
