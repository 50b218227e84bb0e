/*
 * Brings together the app's endpoint URLs, preference keys and Firebase access in static helpers.
 * One lazily created Firestore instance and a cached user id are shared by all the calls. The
 * staff document is keyed by the signed-in user's phone number. Each call reports back through a
 * listener with onSuccess or onFailed: one-shot reads and writes call it once, while the snapshot
 * methods return a registration that calls it again on every change until removed.
 */
package com.alsadex.staff.services;

import android.content.Context;
import android.util.Log;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.alsadex.core.models.Reward;
import com.alsadex.core.models.Staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManager {
    /**
     * The salon API; the system property salon.api.url points it elsewhere, e.g. at a stand-in.
     */
    public static final String BASE_URL = System.getProperty("salon.api.url", "https://api.salon.example");
    public static final String URL_FLOW_CHECK = BASE_URL + "/api/control/flow_check.php";
    public static final String URL_SCAN_TABLE = BASE_URL + "/api/sales/table.php";
    public static final String URL_CHECKIN_LIST = BASE_URL + "/api/appointment/checked_in_list.php";
    /**
     * The URL ends in "?mid=", so the caller appends the id.
     */
    public static final String URL_CREDIT_BALANCE = BASE_URL + "/api/customer/credit_balance.php?mid=";

    /**
     * As with the credit balance URL, the staff id is appended to the end.
     */
    public static final String URL_STAFF_SALES = BASE_URL + "/api/report/staff_incentive.php?staff_id=";

    public static final String PREF_IS_MANAGER = "PREF_IS_MANAGER";
    public static final String PREF_FCM_TOKEN = "PREF_FCM_TOKEN";
    public static final String PREF_REFERRER = "PREF_REFERRER";

    private static final String TAG = ApiManager.class.getSimpleName();

    /**
     * Created on first use by getDatabase, and shared by every call after that.
     */
    private static FirebaseFirestore db;

    /**
     * The cached phone number of the signed-in user; logout resets it so the next user is read
     * again.
     */
    private static String mUid;

    public interface OnReturnListener {
        void onSuccess(Object obj);

        void onFailed(String msg);
    }

    public interface OnListReturnListener {
        void onSuccess(List list);

        void onFailed(String msg);
    }

    public interface OnCollectionReturnListener {
        void onSuccess(Map map);

        void onFailed(String msg);
    }

    /**
     * Firestore accepts settings only before its instance is first used, so other code should go
     * through this method. Persistence is turned off here, so reads are not served from an offline
     * cache.
     */
    public static FirebaseFirestore getDatabase() {
        if (db == null) {
            db = FirebaseFirestore.getInstance();
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(false)
                    .build();
            db.setFirestoreSettings(settings);
        }

        return db;
    }

    /**
     * Returns null when no one is signed in.
     */
    public static FirebaseUser getUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * The id is the user's phone number, read once and then cached. getUser must not be null on
     * that first call.
     */
    public static String getUid() {
        if (mUid == null) {
            mUid = getUser().getPhoneNumber();
        }

        return mUid;
    }

    /**
     * For example, a stored id of "+15551234" gives "15551234".
     */
    public static String getTrimmedUid() {
        return getUid().replace("+", "");
    }

    /**
     * Points at staffs/<phone number> for the current user.
     */
    public static DocumentReference getMyStaffRef() {
        return getDatabase().collection("staffs").document(getUid());
    }

    public static void logout(Context context, final OnReturnListener listener) {
        AuthUI.getInstance()
                .signOut(context)
                .addOnCompleteListener(task -> {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                    mUid = null;
                });
    }

    /**
     * Reports the staff member when the document exists, null when it does not, and failure when
     * no one is signed in or the read fails.
     */
    public static void checkStaffExistence(final OnReturnListener listener) {
        if (getUser() != null) {
            final String uid = getUid();
            Log.d(TAG, "Firebase UID: " + uid);

            getMyStaffRef()
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            if (doc.exists()) {
                                listener.onSuccess(doc.toObject(Staff.class));
                            } else {
                                listener.onSuccess(null);
                            }
                        } else {
                            Log.d(TAG, "get failed with ", task.getException());

                            listener.onFailed(task.getException().getLocalizedMessage());
                        }
                    });
        } else {
            Log.d(TAG, "No logged in user auth.");

            listener.onFailed("No logged in user auth.");
        }
    }

    /**
     * The returned registration must be removed by the caller, or the listener keeps firing on
     * every change to the document.
     */
    public static ListenerRegistration fetchMyAccount(final OnReturnListener listener) {
        return getMyStaffRef().addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                Log.w(TAG, "Listen failed.", e);
                listener.onFailed(e.getLocalizedMessage());
                return;
            }

            if (snapshot != null && snapshot.exists()) {
                Log.d(TAG, "Staff data: " + snapshot.getData());

                Staff staff = snapshot.toObject(Staff.class);
                // The key is not set by toObject, so it is copied from the document id.
                staff.setKey(snapshot.getId());

                listener.onSuccess(staff);
            } else {
                Log.d(TAG, "Member not found.");

                // A deleted or missing document is reported as a failure, not as null.
                listener.onFailed("Member not found.");
            }
        });
    }

    /**
     * A single read of the whole rewards collection. Each reward's rewardId is taken from its
     * document id, and an empty collection yields an empty list.
     */
    public static void fetchRewards(final OnListReturnListener listener) {
        getDatabase().collection("rewards")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<Reward> rewardList = new ArrayList<>();

                        for (QueryDocumentSnapshot doc : task.getResult()) {
                            Log.d(TAG, doc.getId() + " => " + doc.getData());

                            Reward reward = doc.toObject(Reward.class);
                            reward.setRewardId(doc.getId());

                            rewardList.add(reward);
                        }

                        listener.onSuccess(rewardList);
                    } else {
                        Log.d(TAG, "Error getting documents: ", task.getException());

                        listener.onFailed(task.getException().getLocalizedMessage());
                    }
                });
    }

    /**
     * Listens to the rewards subcollection under the user's staff document; here the document id
     * goes into key rather than rewardId.
     */
    public static ListenerRegistration fetchMyRewards(final OnListReturnListener listener) {
        return getMyStaffRef()
                .collection("rewards")
                .addSnapshotListener((snapshot, e) -> {
                    if (e != null || snapshot == null) {
                        Log.w(TAG, "Listen failed.", e);

                        listener.onFailed(e.getMessage());
                    } else {
                        List<Reward> rewardList = new ArrayList<>();

                        for (QueryDocumentSnapshot doc : snapshot) {
                            Log.d(TAG, doc.getId() + " => " + doc.getData());

                            Reward reward = doc.toObject(Reward.class);
                            reward.setKey(doc.getId());

                            rewardList.add(reward);
                        }

                        listener.onSuccess(rewardList);
                    }
                });
    }

    /**
     * Writes a fresh staff record with 0 and false in the two fixed fields. set replaces any
     * document already at this id, and on success the listener gets the phone-number id.
     */
    public static void createNewStaff(String name, boolean isManager, String referrerId, final OnReturnListener listener) {
        FirebaseUser user = getUser();

        if (user != null) {
            final String uid = getUid();
            Log.d(TAG, "Firebase UID: " + uid);

            Staff staff = new Staff(
                    isManager,
                    name,
                    user.getPhoneNumber(),
                    0,
                    referrerId,
                    false
            );

            getMyStaffRef()
                    .set(staff)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            listener.onSuccess(uid);
                        } else {
                            Log.d(TAG, "get failed with ", task.getException());

                            listener.onFailed(task.getException().getLocalizedMessage());
                        }
                    });
        } else {
            Log.d(TAG, "No logged in user auth.");

            listener.onFailed("No logged in user auth.");
        }
    }

    /**
     * update changes only the fields in the map and fails if the staff document does not exist.
     * With a null profilePic, the stored avatarUrl is left as it is.
     */
    public static void updateMyProfile(String email, String profilePic, final OnReturnListener listener) {
        Map<String, Object> staff = new HashMap<>();
        staff.put("email", email);
        if (profilePic != null) staff.put("avatarUrl", profilePic);

        getMyStaffRef().update(staff).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(null);
            } else {
                Log.d(TAG, "get failed with ", task.getException());

                listener.onFailed(task.getException().getLocalizedMessage());
            }
        });
    }
}
