/*
 * Checks that the shared models parse their server JSON or database document as the screens expect
 * and come back intact from a Parcel. Each model is built from a small sample, often sent through
 * roundTrip, and its getters or toString compared with exact strings. The database half goes
 * through Firestore under Robolectric, so those reads depend on idling the main looper before the
 * snapshot is used.
 */
package com.alsadex.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alsadex.staff.models.Commission;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The shared models build from their server JSON (or database document) and survive a Parcel
 * round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * Writes the model into a fresh Parcel and rebuilds it with its CREATOR, the same path an
     * Intent takes between screens.
     */
    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Without rewinding to position 0 the creator would read from the end of the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /** Writes `value` to the database document at `path` and reads it back as `type`. */
    private static <T> T stored(String path, Object value, Class<T> type) {
        // path is "collection/document"; "branches/B001" names document B001 in the branches
        // collection.
        String[] names = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(names[0]).document(names[1]);
        // With a null value nothing is written, so the document must already exist, as rwd002 in
        // rewards does.
        if (value != null) ref.set(value);
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // The result is delivered on the main looper, and idling it runs the listener before
        // toObject; without that doc[0] stays null.
        ref.get().addOnSuccessListener(d -> doc[0] = d);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return doc[0].toObject(type);
    }

    @Test
    public void serverJsonModels() throws Exception {
        Appointment appointment = roundTrip(new Appointment(json("{session_id: S1, customer_name: Ann, customer_tel: '60123',"
                + " checked_in_time: '10:00', recommended_treatment: Cut, package_deducted: 1}")), Appointment.CREATOR);
        // The phone '60123' becomes the member key "+60123", and toString joins check-in time,
        // name, phone and treatment with the deducted count.
        assertEquals("+60123", appointment.getMemberKey());
        assertEquals("10:00 - Ann (+60123)\nTreatment: Cut-1", appointment.toString());

        // The "(Promo)" part is dropped from the name and marked by a star, and the expiry keeps
        // only its date.
        Credit credit = roundTrip(new Credit(json("{id: P1, name: 'Wash (Promo) Cut', exp_date: '2025-12-31 23:59:59'}")), Credit.CREATOR);
        assertEquals("Wash Cut*: 0 (2025-12-31)", credit.toString());
        assertEquals("P1", credit.getId());
        // With only a name, the balance shows 0 and the expiry is empty.
        assertEquals("Spa: 0 ()", new Credit(json("{name: Spa}")).toString());

        PartialPayment payment = new PartialPayment(json("{sales_id: X1, balance: '80', partial_payment: true, min_amount: 50,"
                + " item: [{item_type: service, items: Wash}]}"));
        assertEquals("Wash", payment.getItems().get(0).toString());
        PartialPayment paymentCopy = roundTrip(payment, PartialPayment.CREATOR);
        // A minimum amount of 50 reads back as "+50".
        assertEquals("+50", paymentCopy.getMinimumAmount());
        assertTrue(paymentCopy.isPartialAble());
        assertEquals("Wash", paymentCopy.getItems().get(0).getName());
        assertEquals("service", roundTrip(payment.getItems().get(0), PartialItem.CREATOR).getType());

        Order2 order = new Order2(json("{items: [{product_id: A, product_name: Argan, quantity: 2}, {product_id: B, product_name: Balm, quantity: 1}]}"));
        // Without an id the order reports "-".
        assertEquals("-", order.getId());
        order.getItems().get(1).setReceived(true);
        order.getItems().get(1).setVariance(1);
        // Only the item marked received comes out of getJSONItems; its variance of 1 is sent as
        // rejected_quantity, with issue "NIL".
        JSONArray received = roundTrip(order, Order2.CREATOR).getJSONItems();
        assertEquals(1, received.length());
        assertEquals("B", received.getJSONObject(0).getString("product_id"));
        assertEquals(1, received.getJSONObject(0).getInt("rejected_quantity"));
        assertEquals("NIL", received.getJSONObject(0).getString("issue"));

        ManualOptionPayment manual = roundTrip(new ManualOptionPayment(json("{payment_name: Transfer,"
                + " additional_field: [{label: Bank, field: select, options: [A, B]}]}")), ManualOptionPayment.CREATOR);
        assertEquals("Transfer", manual.toString());
        assertEquals("[A, B]", manual.getAdditionalFields().get(0).getOptions().toString());
        assertEquals("Bank", roundTrip(manual.getAdditionalFields().get(0), AdditionalField.CREATOR).toString());

        ProCare care = roundTrip(new ProCare(json("{id: 7, staff_id: '60123', package_name: Spa, credit_deducted: 1}")), ProCare.CREATOR);
        assertEquals("Spa", care.getPackageName());
        assertTrue(care.getIsRated());

        Remark remark = roundTrip(new Remark(json("{balance: 3, customer_package_id: CP1, name: Spa}")), Remark.CREATOR);
        assertEquals("CP1", remark.getPackageId());
        // A remark without an expiry reads back as "".
        assertEquals("", remark.getExpiry());

        HomeCare homeCare = roundTrip(new HomeCare(json("{id: H1, product_name: Serum, product_desc: Daily}")), HomeCare.CREATOR);
        assertEquals("Daily", homeCare.getBody());

        Commission commission = roundTrip(new Commission(json("{incentive: '7.25', description: Spa, date: '2024-05-03'}")), Commission.CREATOR);
        assertEquals("7.25", commission.getIncentive());

        Suggestion suggestion = new Suggestion(json("{product_id: S1, category_name: HAIR, price: 'x'}"));
        // The category is lowercased, and a price that is not a number reads as 0.
        assertEquals("hair", suggestion.getCategoryName());
        assertEquals(0.0, suggestion.getPrice(), 0);

        ServiceProduct product = new ServiceProduct(json("{id: T1, name: 'Dry Scalp'}"));
        assertEquals("Dry Scalp", product.toString());
    }

    @Test
    public void databaseModels() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", "Bangsar");
        fields.put("coordinate", new GeoPoint(3.13, 101.67));
        // Stored as an integer and compared as a number after the Parcel round trip.
        fields.put("salesTarget", 5000);
        Branch branch = stored("branches/B001", fields, Branch.class);
        branch.setKey("B001");
        Branch branchCopy = roundTrip(branch, Branch.CREATOR);
        assertEquals("B001", branchCopy.getKey());
        assertEquals(101.67, branchCopy.getCoordinate().getLongitude(), 0);
        assertEquals(5000, branchCopy.getSalesTarget(), 0);

        Staff staff = stored("models/staff", new Staff(true, "Farid", "+60111111111", 30, "+60123456789", true), Staff.class);
        // The key is set by hand after reading, since Firestore never stores it as a field.
        staff.setKey("+60111111111");
        Staff staffCopy = roundTrip(staff, Staff.CREATOR);
        // Staff is expected to compare equal to its parcelled copy, field for field.
        assertEquals(staff, staffCopy);
        assertEquals("Farid", staffCopy.getName());
        assertEquals(Integer.valueOf(30), staffCopy.getPoint());
        assertEquals("+60123456789", staffCopy.getReferrerId());
        assertTrue(staffCopy.getIsManager());

        // Reads the catalogue reward rwd002 that is already in the database and parcels it before
        // checking.
        Reward reward = roundTrip(stored("rewards/rwd002", null, Reward.class), Reward.CREATOR);
        assertEquals("RM10 Product Voucher", reward.getTitle());
        assertEquals(100, reward.getPoint());
        // The start date must format as 01/03/2026 through the shared day/month/year format.
        assertEquals("01/03/2026", Reward.DATE_FORMAT.format(reward.getStartDate().toDate()));

        Payment payment = roundTrip(new Payment("Deposit", 20.5), Payment.CREATOR);
        assertEquals(20.5, payment.getAmount(), 0);
        // A payment built from only a name and an amount is expected to start unpaid.
        assertTrue(!payment.getIsPaid());
    }
}
