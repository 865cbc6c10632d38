/*
 * Binds a mixed list of open-house listings and property records into one card layout, choosing
 * how to render each row by its runtime type, OpenHouseZillowModel or PropertiesInfoModel; a row
 * of any other type gets only its click listener. onBindViewHolder fills the image, price, status,
 * details, address and timing, calling getBedRoomsBathrooms and getHouseAddress for the two text
 * lines and showDefaultImage when no photo applies. For property records it first sets the shared
 * isZillowProfileUsed field, which both text helpers read, so that assignment must stay ahead of
 * those calls. Binding may change a property record by filling its linked home model and storing
 * it back. Taps are reported to the hosting Context.
 */
package com.mitenix.android.controller.adapter.openHouse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.helper.AvailableScheduleHelper;
import com.mitenix.android.model.openhouse.OpenHouseZillowModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeUrlAddress;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OpenHousePropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final String TAG = OpenHousePropertyAdapter.class.getSimpleName();
	/**
	 * Rows in display order, each expected to be an OpenHouseZillowModel or a PropertiesInfoModel;
	 * setData replaces this list with its own copy instead of keeping the caller's list.
	 */
	private List<Object> mItems;
	private Context context;
	/**
	 * Set for each property row in onBindViewHolder and read afterwards by getBedRoomsBathrooms
	 * and getHouseAddress; open-house rows leave it untouched, and their paths in those helpers
	 * never read it.
	 */
	boolean isZillowProfileUsed;
	private OpenHouseOnItemClickCallback itemClickCallback;

	public OpenHousePropertyAdapter(Context context) {
		// The cast throws ClassCastException unless the context implements
		// OpenHouseOnItemClickCallback, so the adapter can only be built from such a host.
		this.itemClickCallback = (OpenHouseOnItemClickCallback) context;
		mItems = new ArrayList<>();
		this.context = context;
	}

	/**
	 * Clears the current rows, then copies the given items into a fresh ArrayList, so later
	 * changes to the caller's list do not reach the adapter until setData is called again.
	 */
	public void setData(List<Object> items) {
		mItems.clear();
		mItems = new ArrayList<>();
		mItems.addAll(items);
		notifyDataSetChanged();

	}

	/**
	 * getItemViewType is not overridden, so every row, whatever its model type, is inflated from
	 * this one layout into a UserHolderView.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.items_open_house_layouts, parent, false);
		UserHolderView vh = new UserHolderView(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// Any exception while binding is caught and printed here, leaving the row with whatever
		// was set before the failure, including values from an earlier item when the view is
		// recycled.
		try {

			final UserHolderView holderView = (UserHolderView) holder;

			holderView.rlUserHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the holder's position when the tap happens rather than the bound
					// position; NO_POSITION or an index past the end of the list makes the tap do
					// nothing.
					int position = holderView.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION || position >= mItems.size()) return;
					itemClickCallback.recyclerViewListClicked(position, mItems.get(position));

				}
			});

			if (mItems.get(position) instanceof OpenHouseZillowModel) {
				OpenHouseZillowModel houseZillowModel = (OpenHouseZillowModel) mItems
						.get(position);
				Utils.printLog(TAG,
						"=========================Inside OpenHouseZillowModel ===========position =="
								+ position + "  ,houseZillowModel.mainImage"
								+ houseZillowModel.mainImage);

				// A null or blank main image cancels any pending Picasso load into this ImageView,
				// so an earlier request for the recycled view cannot land later, then shows the
				// default icon.
				if (null != houseZillowModel.mainImage && !houseZillowModel.mainImage.trim().isEmpty()) {
					Picasso.with(context)
							.load(houseZillowModel.mainImage)
							.placeholder(R.drawable.top_grey_shadow)
							.into(holderView.imgViewMainImage);

					// Photo rows tint both overlay layouts with the shadow color, and
					// showDefaultImage sets them back to transparent, so every image path sets
					// both.
					holderView.imgViewMainImage.setScaleType(ScaleType.CENTER_CROP);
					holderView.rlItemPriceAddress.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));
					holderView.rlItemOpenHouse.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));
				} else {
					Picasso.with(context).cancelRequest(holderView.imgViewMainImage);
					showDefaultImage(holderView);
				}

				// Status and price only make their views visible; with a null or blank value the
				// text view keeps its earlier visibility and text.
				if (null != houseZillowModel.status && !houseZillowModel.status.trim().isEmpty()) {
					holderView.tvPropertyStatus.setVisibility(View.VISIBLE);
					holderView.tvPropertyStatus
							.setText(houseZillowModel.status);
				}
				
				if (null != houseZillowModel.price && !houseZillowModel.price.trim().isEmpty()) {
					holderView.tvPriceNBds.setVisibility(View.VISIBLE);
					// If thousands formatting throws, the raw price string is shown after the
					// dollar-sign resource instead.
					try {
						holderView.tvPriceNBds
						.setText(context.getString(R.string.dollor_sign)
								+ Utils.getValueWithThousanPlace(houseZillowModel.price));
					} catch (Exception e) {
						e.printStackTrace();
						holderView.tvPriceNBds
						.setText(context.getString(R.string.dollor_sign)
								+ houseZillowModel.price);
					}
				}
				
				holderView.tvPropertyBrBds
						.setText(getBedRoomsBathrooms(holderView,
								houseZillowModel));

				holderView.tvOpenHouseAddress
						.setText(getHouseAddress(holderView,
								houseZillowModel));
				
				
				// showing OpenHouse start time and end, Day Name
				try {

					// The start and end values are split on a space: a value of the form "D T"
					// gives D at index 0 and T at index 1. The start's index 0 gives the day, and
					// index 1 of each gives the times. A null value or one without a space throws,
					// and the catch leaves the timing text as it was.
					String startTime = houseZillowModel.ohStartDate;
					Utils.printLog("Time", "startTime--" + startTime);
					String[] sepearteDateTime = startTime.split(" ");
					String date = sepearteDateTime[0];
					String startTimeHouse = sepearteDateTime[1];

					String endTime = houseZillowModel.ohEndDate;
					Utils.printLog("Time", "endTime--" + endTime);
					String[] sepearteEndDateTime = endTime.split(" ");
					String endTimeHouse = sepearteEndDateTime[1];

					// Shows the openhouse label, the day name, the 12-hour start time, a hyphen
					// and the 12-hour end time.
					holderView.tvOpenHouseTiming.setText(context.getString(R.string.openhouse)
							+ DateFormatUtils.getDayNameFromSpecficDate(date)
							+ " "
							+ DateFormatUtils.formatTime12Hour(startTimeHouse)
							+ "-"
							+ DateFormatUtils.formatTime12Hour(endTimeHouse));

				}catch (Exception e){
					e.printStackTrace();
				}

			} else if (mItems.get(position) instanceof PropertiesInfoModel) {
				Utils.printLog(TAG,
						"=========================Inside PropertiesInfoModel =============");
				// fetching model
				isZillowProfileUsed = false;
				PropertiesInfoModel propertiesInfoModel = (PropertiesInfoModel) mItems
						.get(position);

				// A null flag string throws on equals, and the outer catch leaves the row partly
				// bound.
				isZillowProfileUsed = propertiesInfoModel
						.getZillowProfileUsed().equals("1");

				// With the flag set but no home link model yet, the default icon is shown and the
				// model is filled below. A non-null but blank main image skips both image branches
				// and shows the default icon.
				if (isZillowProfileUsed
						&& propertiesInfoModel.getHomeLinkDataModel() != null
						&& propertiesInfoModel.getHomeLinkDataModel()
								.getMainImage() != null && !propertiesInfoModel.getHomeLinkDataModel()
								.getMainImage().trim().isEmpty()) {

					Picasso.with(context)
							.load(propertiesInfoModel.getHomeLinkDataModel()
									.getMainImage())
							.placeholder(R.drawable.top_grey_shadow)
							.into(holderView.imgViewMainImage);
					holderView.imgViewMainImage.setScaleType(ScaleType.CENTER_CROP);
					holderView.rlItemPriceAddress.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));
					holderView.rlItemOpenHouse.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));

				} else if (isZillowProfileUsed
						&& propertiesInfoModel.getHomeLinkDataModel() != null 
						&& propertiesInfoModel.getHomeLinkDataModel().getMainImage() == null) {
					// show item images
					if (propertiesInfoModel.getHomeLinkDataModel()
							.getImages() != null
							&& propertiesInfoModel.getHomeLinkDataModel()
									.getImages().size() != 0) {

						// The main image is exactly null here, since a blank one falls through to
						// the final else, so the first entry of the image list is used when that
						// list is non-empty.
						Picasso.with(context)
								.load(propertiesInfoModel
										.getHomeLinkDataModel().getImages()
										.get(0))
								.placeholder(R.drawable.top_grey_shadow)
								.into(holderView.imgViewMainImage);
						holderView.imgViewMainImage
								.setScaleType(ScaleType.CENTER_CROP);
						holderView.rlItemPriceAddress.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));
						holderView.rlItemOpenHouse.setBackgroundColor(context.getResources().getColor(R.color.shadow_background_color));
					} else {
						showDefaultImage(holderView);
					}
				} else {
					showDefaultImage(holderView);
				}
				// Check if Empty Data available
				ZillowHomeLinkDataModel zillowHomeLinkDataModel = propertiesInfoModel
						.getHomeLinkDataModel();
				// When isZillowPropertyFieldsAddressEmpty reports the linked model empty, a filled
				// model is built from the record and stored back on it. The change outlives this
				// bind, and the price, status and address code below reads the filled model.
				Boolean isEmptyData = ZillowHomeLinkDataModel
						.isZillowPropertyFieldsAddressEmpty(zillowHomeLinkDataModel);
				if (isEmptyData) {
					Utils.printLog(TAG,
							"Inside setdateIntoModel() operation  => Empty ");
					zillowHomeLinkDataModel = setDataIntoZillowModelIfNull(
							zillowHomeLinkDataModel, propertiesInfoModel);

					propertiesInfoModel.setHomeLinkDataModel(zillowHomeLinkDataModel);
				}

				if (isZillowProfileUsed) {

					Utils.printLog(
							TAG,
							"Inside Adapter Price = > "
									+ propertiesInfoModel.getHomeLinkDataModel()
											.getPrice());

					// With the flag set, a price that already contains the dollar-sign resource is
					// only formatted; otherwise the sign is put in front of the formatted value. A
					// null price shows "$0".
					if (propertiesInfoModel.getHomeLinkDataModel().getPrice() != null) {
						holderView.tvPriceNBds.setVisibility(View.VISIBLE);
						holderView.tvPriceNBds
								.setText(propertiesInfoModel
										.getHomeLinkDataModel().getPrice()
										.contains(
												context.getString(R.string.dollor_sign)) ? Utils
										.getValueWithThousanPlace(propertiesInfoModel
												.getHomeLinkDataModel()
												.getPrice())
										: context
												.getString(R.string.dollor_sign)
												+ Utils.getValueWithThousanPlace((propertiesInfoModel
														.getHomeLinkDataModel()
														.getPrice())));
					} else{
						holderView.tvPriceNBds.setVisibility(View.VISIBLE);
						holderView.tvPriceNBds.setText("$0");
					}
				} else {
					// Without the flag, the record's own price is shown unformatted, with the sign
					// added only when it is missing; a null price throws, and the outer catch
					// skips the rest of this row.
					holderView.tvPriceNBds.setVisibility(View.VISIBLE);
					holderView.tvPriceNBds.setText(propertiesInfoModel
							.getPrice().contains(
									context.getString(R.string.dollor_sign)) ? propertiesInfoModel
							.getPrice() : context
							.getString(R.string.dollor_sign)
							+ (propertiesInfoModel.getPrice()));
				}

				// The linked model's status is used when the flag is set and the status is
				// non-null. Otherwise a home_for of "1" shows the for-sale string and any other
				// non-blank value shows the for-rent string.
				if (isZillowProfileUsed
						&& propertiesInfoModel.getHomeLinkDataModel()
								.getStatus() != null) {
					holderView.tvPropertyStatus.setVisibility(View.VISIBLE);
					holderView.tvPropertyStatus.setText(propertiesInfoModel
							.getHomeLinkDataModel().getStatus());
				} else if (propertiesInfoModel.getHome_for() != null && !propertiesInfoModel.getHome_for().trim().isEmpty()) {
					holderView.tvPropertyStatus.setVisibility(View.VISIBLE);
					if (propertiesInfoModel.getHome_for().equals("1"))
						holderView.tvPropertyStatus
								.setText(R.string.for_sale_text);
					else
						holderView.tvPropertyStatus
								.setText(R.string.for_rent_text);

				}

				holderView.tvPropertyBrBds
						.setText(getBedRoomsBathrooms(holderView,
								propertiesInfoModel));

				holderView.tvOpenHouseAddress
						.setText(getHouseAddress(holderView,
								propertiesInfoModel));

				// Show the next scheduled open house time
				holderView.tvOpenHouseTiming.setText("");
				// The text is cleared just above so a recycled row does not keep another item's
				// time. An occupied value of "1" with at least one schedule shows the next slot.
				// "1" with no schedules leaves the text blank, and any other value, null included,
				// shows the vacant timing string.
				try {
					if (propertiesInfoModel.getOccupied() != null
							&& propertiesInfoModel.getOccupied()
									.equals("1")) {
						if (propertiesInfoModel.getSchedules() != null && propertiesInfoModel.getSchedules().size() != 0) {
							showScheduleTimeInList(propertiesInfoModel,holderView);

						} else
							holderView.tvOpenHouseTiming.setText("");
					} else {
						holderView.tvOpenHouseTiming.setText(R.string.vacant_open_timing);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills only the null fields of the linked home model from the record, creating the model and
	 * its address object when they are missing. It returns the instance it was given, or the new
	 * one. The address object is created before any address field is read, so the four address
	 * lookups below never meet a null address.
	 */
	private ZillowHomeLinkDataModel setDataIntoZillowModelIfNull(
			ZillowHomeLinkDataModel zillowHomeLinkDataModel,
		     PropertiesInfoModel propertiesInfoModel) {
		Utils.printLog(TAG, "Indside setDataIntoZillowModelIfNull()====== ");
		if (zillowHomeLinkDataModel == null)
			zillowHomeLinkDataModel = new ZillowHomeLinkDataModel();

		if (zillowHomeLinkDataModel.getZillowHomeUrlAddress() == null){
			zillowHomeLinkDataModel.setZillowHomeUrlAddress(new ZillowHomeUrlAddress());
		}

		if (zillowHomeLinkDataModel.getBathrooms() == null)
			zillowHomeLinkDataModel.setBathrooms(propertiesInfoModel.getBa());

		if (zillowHomeLinkDataModel.getBedrooms() == null)
			zillowHomeLinkDataModel.setBedrooms(propertiesInfoModel.getBr());

		if (zillowHomeLinkDataModel.getSf() == null)
			zillowHomeLinkDataModel.setSf(propertiesInfoModel.getSf());

		// Status is filled only when home_for is non-null: "1" gives "For Sale" and anything else
		// gives "For Rent", the same split used for the status text in onBindViewHolder.
		if (zillowHomeLinkDataModel.getStatus() == null && propertiesInfoModel.getHome_for() != null){
			zillowHomeLinkDataModel
					.setStatus(propertiesInfoModel.getHome_for().equals("1") ? "For Sale"
							: "For Rent");
		}
		// Every "$" is removed from the record's price, so "$250" is stored as "250". A null
		// record price throws here, and the bind ends in the outer catch of onBindViewHolder.
		if (zillowHomeLinkDataModel.getPrice() == null)
			zillowHomeLinkDataModel.setPrice(propertiesInfoModel.getPrice().replace("$",""));

		if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getCity() == null)
			zillowHomeLinkDataModel.getZillowHomeUrlAddress().setCity(
					propertiesInfoModel.getCity());

		if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getState() == null)
			zillowHomeLinkDataModel.getZillowHomeUrlAddress().setState(
					propertiesInfoModel.getState());

		if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getStreet() == null)
			zillowHomeLinkDataModel.getZillowHomeUrlAddress().setStreet(
					propertiesInfoModel.getAddress());

		if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getZipcode() == null)
			zillowHomeLinkDataModel.getZillowHomeUrlAddress()
					.setZipcode(propertiesInfoModel.getZipcode());

		return zillowHomeLinkDataModel;
	}
	/**
	 * Shows the bundled open-house icon centered on the button background color and clears both
	 * overlay tints, undoing the shadow tint a photo row may have left on a recycled view.
	 */
	private void showDefaultImage(UserHolderView holderView) {
		holderView.imgViewMainImage.setImageResource(R.drawable.ic_mitenix_homepage_opnhouse);
		holderView.imgViewMainImage.setScaleType(ScaleType.CENTER);
		holderView.imgViewMainImage.setBackgroundColor(context.getResources().getColor(R.color.button_background_color));
		holderView.rlItemPriceAddress.setBackgroundColor(context.getResources().getColor(R.color.transparent_color));
		holderView.rlItemOpenHouse.setBackgroundColor(context.getResources().getColor(R.color.transparent_color));
	}

	/**
	 * Shows the next calendar date for the available day as MM/dd, followed by the start and end
	 * times in 12-hour form joined by " - ". Both start and end go through
	 * getStartTimeFromScheduleObject. The logging calls sit outside the try, so a null helper
	 * throws to the caller's catch.
	 */
	private void showScheduleTimeInList(PropertiesInfoModel propertiesInfoModel, UserHolderView holderView) {
		AvailableScheduleHelper availableScheduleHelper = propertiesInfoModel
				.getUserScheduleAvailablity(propertiesInfoModel);
		Utils.printLog(TAG,
				"value availableScheduleHelper =>"
						+ availableScheduleHelper.getAvailableDay());
		Utils.printLog(
				TAG,
				"value getAvailableStartTime =>"
						+ availableScheduleHelper.getAvailableStartTime());
		Utils.printLog(TAG,
				"value getAvailableEndTime =>"
						+ availableScheduleHelper.getAvailableEndTime());
		try {
			holderView.tvOpenHouseTiming.setText(DateFormatUtils.getNextAddedDateFromCalender(
					availableScheduleHelper.getAvailableDay(), "MM/dd") + " "
					+ Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(availableScheduleHelper.getAvailableStartTime())) + " - "
					+ Utils.formatTime12Hour(Utils.getStartTimeFromScheduleObject(availableScheduleHelper.getAvailableEndTime())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {

		return mItems.size();
	}

	// OpenHouse Interface, Implement on any activity/fragment
	public interface OpenHouseOnItemClickCallback {
		/**
		 * Receives the row's current adapter position and the raw list entry at that position,
		 * typed as Object.
		 */
		public void recyclerViewListClicked(int position, Object object);
	}

	/**
	 * Looks up each child view once, when the row is inflated; the adapter's bind and helper
	 * methods read these fields directly.
	 */
	public class UserHolderView extends RecyclerView.ViewHolder {

		private TextView tvPropertyStatus;
		private TextView tvPriceNBds;
		private TextView tvOpenHouseTiming;
		private TextView tvPropertyBrBds;
		private TextView tvOpenHouseAddress;
		private ImageView imgViewMainImage;
		private RelativeLayout rlUserHolder,rlItemPriceAddress,rlItemOpenHouse;

		public UserHolderView(View view) {
			super(view);

			this.tvPropertyStatus = (TextView) view
					.findViewById(R.id.tvPropertyStatus);
			this.tvPriceNBds = (TextView) view.findViewById(R.id.tvPriceNBds);
			this.tvOpenHouseTiming = (TextView) view
					.findViewById(R.id.tvOpenHouseTiming);
			this.tvPropertyBrBds = (TextView) view
					.findViewById(R.id.tvPropertyBrBds);
			this.tvOpenHouseAddress = (TextView) view
					.findViewById(R.id.tvOpenHouseAddress);

			this.imgViewMainImage = (ImageView) view
					.findViewById(R.id.imgViewMainImage);
			this.rlUserHolder = (RelativeLayout) view
					.findViewById(R.id.rlUserHolder);
			this.rlItemPriceAddress = (RelativeLayout) view
					.findViewById(R.id.rlItemPriceAddress);
			this.rlItemOpenHouse = (RelativeLayout) view
					.findViewById(R.id.rlItemOpenHouse);

		}
	}

	/**
	 * Builds the details line and makes its view visible when any part is present. When nothing
	 * applies, such as flag set with no linked model, it returns an empty builder. For an
	 * open-house item, bedrooms "3", bathrooms "2" and area "1500" give "3 2, 1500", with no
	 * units.
	 */
	private StringBuilder getBedRoomsBathrooms(UserHolderView holderView,
			Object object) {
		StringBuilder bedroomBathroomSq = null;

		if (object instanceof OpenHouseZillowModel) {
			OpenHouseZillowModel houseZillowModel = (OpenHouseZillowModel) object;
			bedroomBathroomSq = new StringBuilder();
			if (null != houseZillowModel.bedrooms
					&& !houseZillowModel.bedrooms.trim().isEmpty()) {
				holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
				bedroomBathroomSq.append(houseZillowModel.bedrooms).append(" ");
			}
			if (null != houseZillowModel.bathrooms
					&& !houseZillowModel.bathrooms.trim().isEmpty()) {
				holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
				bedroomBathroomSq.append(houseZillowModel.bathrooms).append(
						", ");
			}
			if (null != houseZillowModel.finishedSqFt
					&& !houseZillowModel.finishedSqFt.trim().isEmpty()) {
				holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
				bedroomBathroomSq.append(houseZillowModel.finishedSqFt);
			}
		} else {
			PropertiesInfoModel infoModel = (PropertiesInfoModel) object;
			bedroomBathroomSq = new StringBuilder();

			// With the flag set, "3", "2" and "1500" give "3 bds, 2 ba, 1500 sqft  ". An area that
			// already contains "sqft" in any case, or a lowercase "sf", is added unchanged.
			if (isZillowProfileUsed) {
				ZillowHomeLinkDataModel zillowHomeLinkDataModel = infoModel
						.getHomeLinkDataModel();

				// Zillow Data
				if (zillowHomeLinkDataModel != null) {

					if (null != zillowHomeLinkDataModel.getBedrooms()
							&& !zillowHomeLinkDataModel.getBedrooms().trim()
									.isEmpty()) {
						holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
						bedroomBathroomSq.append(
								zillowHomeLinkDataModel.getBedrooms()).append(
								" bds, ");
					}
					if (null != zillowHomeLinkDataModel.getBathrooms()
							&& !zillowHomeLinkDataModel.getBathrooms().trim()
									.isEmpty()) {
						holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
						bedroomBathroomSq.append(
								zillowHomeLinkDataModel.getBathrooms()).append(
								" ba, ");
					}
					if (null != zillowHomeLinkDataModel.getSf()
							&& !zillowHomeLinkDataModel.getSf().trim()
									.isEmpty()) {
						holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);

						if (!zillowHomeLinkDataModel.getSf().toLowerCase()
								.contains("sqft".toLowerCase())
								&& !zillowHomeLinkDataModel.getSf().contains(
										"sf")) {
							bedroomBathroomSq.append(
									zillowHomeLinkDataModel.getSf()).append(
									" sqft  ");
						}else{
							bedroomBathroomSq.append(
									zillowHomeLinkDataModel.getSf());
						}
					}

				}
			} else {

				// Normal Data
				if (null != infoModel.getBr()
						&& !infoModel.getBr().trim().isEmpty()) {
					// Record fields use their own suffixes, so "3", "2" and "1500" give "3br, 2bd,
					// 1500 sqft  ".
					holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
					bedroomBathroomSq.append(infoModel.getBr()).append("br, ");
				}
				if (null != infoModel.getBa()
						&& !infoModel.getBa().trim().isEmpty()) {
					holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
					bedroomBathroomSq.append(infoModel.getBa()).append("bd, ");
				}
				if (null != infoModel.getSf()
						&& !infoModel.getSf().trim().isEmpty()) {
					holderView.tvPropertyBrBds.setVisibility(View.VISIBLE);
					bedroomBathroomSq.append(infoModel.getSf()).append(
							" sqft  ");
				}
			}
		}

		return bedroomBathroomSq;
	}

	/**
	 * Joins street, city, state and zip, skipping null or blank parts but keeping the separators
	 * before them. Parts A, B, C and D give "A; B, C, D", while a missing zip gives "A; B, C, ".
	 */
	private StringBuilder getHouseAddress(UserHolderView holderView,
			Object object) {
		StringBuilder addressBuilder = null;
		if (object instanceof OpenHouseZillowModel) {
			OpenHouseZillowModel houseZillowModel = (OpenHouseZillowModel) object;
			addressBuilder = new StringBuilder();

			if (null != houseZillowModel.street
					&& !houseZillowModel.street.trim().isEmpty()) {
				holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
				addressBuilder.append(houseZillowModel.street).append("; ");
			}
			if (null != houseZillowModel.city
					&& !houseZillowModel.city.trim().isEmpty()) {
				holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
				addressBuilder.append(houseZillowModel.city).append(", ");
			}
			if (null != houseZillowModel.state
					&& !houseZillowModel.state.trim().isEmpty()) {
				holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
				addressBuilder.append(houseZillowModel.state).append(", ");
			}
			if (null != houseZillowModel.zipcode
					&& !houseZillowModel.zipcode.trim().isEmpty()) {
				holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
				addressBuilder.append(houseZillowModel.zipcode);
			}
		} else {

			PropertiesInfoModel infoModel = (PropertiesInfoModel) object;
			addressBuilder = new StringBuilder();

			// With the flag set, the linked model is read directly, so it must be non-null here;
			// onBindViewHolder may already have stored a filled one. A linked address puts ","
			// with no space after the street. A null address object falls back to the record's own
			// fields.
			if (isZillowProfileUsed) {

				ZillowHomeUrlAddress zillowHomeUrlAddress = infoModel
						.getHomeLinkDataModel().getZillowHomeUrlAddress();
				if (zillowHomeUrlAddress != null) {

					if (null != zillowHomeUrlAddress.getStreet()
							&& !zillowHomeUrlAddress.getStreet().trim()
									.isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder
								.append(zillowHomeUrlAddress.getStreet()).append(
										",");
					}
					if (null != zillowHomeUrlAddress.getCity()
							&& !zillowHomeUrlAddress.getCity().trim()
									.isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(zillowHomeUrlAddress.getCity())
								.append(", ");
					}
					if (null != zillowHomeUrlAddress.getState()
							&& !zillowHomeUrlAddress.getState().trim()
									.isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(zillowHomeUrlAddress.getState())
								.append(", ");
					}
					if (null != zillowHomeUrlAddress.getZipcode()
							&& !zillowHomeUrlAddress.getZipcode().trim()
									.isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder
								.append(zillowHomeUrlAddress.getZipcode());
					}
				} else {

					// normal Address
					if (null != infoModel.getAddress()
							&& !infoModel.getAddress().trim().isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(infoModel.getAddress()).append(
								"; ");
					}
					if (null != infoModel.getCity()
							&& !infoModel.getCity().trim().isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(infoModel.getCity()).append(", ");
					}
					if (null != infoModel.getState()
							&& !infoModel.getState().trim().isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(infoModel.getState()).append(", ");
					}
					if (null != infoModel.getZipcode()
							&& !infoModel.getZipcode().trim().isEmpty()) {
						holderView.tvOpenHouseAddress
								.setVisibility(View.VISIBLE);
						addressBuilder.append(infoModel.getZipcode());
					}
				}
			} else {

				// normal Address
				if (null != infoModel.getAddress()
						&& !infoModel.getAddress().trim().isEmpty()) {
					holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
					addressBuilder.append(infoModel.getAddress()).append("; ");
				}
				if (null != infoModel.getCity()
						&& !infoModel.getCity().trim().isEmpty()) {
					holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
					addressBuilder.append(infoModel.getCity()).append(", ");
				}
				if (null != infoModel.getState()
						&& !infoModel.getState().trim().isEmpty()) {
					holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
					addressBuilder.append(infoModel.getState()).append(", ");
				}
				if (null != infoModel.getZipcode()
						&& !infoModel.getZipcode().trim().isEmpty()) {
					holderView.tvOpenHouseAddress.setVisibility(View.VISIBLE);
					addressBuilder.append(infoModel.getZipcode());
				}
			}
		}
		return addressBuilder;

	}
}
