package databinding

/** Marks StarRatingPickerView's inflated star_rating_picker layout; the view keeps its five stars itself. */
class StarRatingPickerBinding
