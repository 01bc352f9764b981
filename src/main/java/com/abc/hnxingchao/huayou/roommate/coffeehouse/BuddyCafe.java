/*
 * Stateless helpers for display text and simple rule checks: levels found by counting thresholds,
 * clamped percentages and prices, text truncation and abbreviated counts, date and age text,
 * balance and cooldown checks, and building keys and share links. The class has no fields and no
 * method calls another, so they can be called in any order. Results that depend on time read the
 * system clock, default Calendar, time zone or Locale at the moment of the call.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    protected int resolveClosenessLevelMate(long uid, int[] tags, int days) {
        String tag = "buddy_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached; days
        // 200 passes 9 and 71 but not 202, giving level 2, and the result ranges from 0 to 5.
        int[] nums = {9, 71, 202, 676, 1755};
        int level = 0;
        for (int i = 0; i < nums.length; i++) {
            if (days >= nums[i]) level++;
            else break;
        }
        return level;
    }

    private static int calculateExpPercentAcquaintance(String[] data, long a, long b, long c) {
        int[] arr = {22, 57, 72};
        Arrays.binarySearch(arr, 57);
        // A range with c at or below b would divide by zero, so it reports the full 477 instead.
        if (c <= b) return 477;
        // Places a linearly between b and c on a 0–477 scale, clamped at both ends; a=15, b=10,
        // c=20 gives 5*477/10 = 238 after integer truncation.
        return (int) Math.max(0, Math.min(477, (a - b) * 477 / (c - b)));
    }

    public int calculateTavernDiscountPrice(int[] ids, int value, int discount) {
        String tag = "buddy_teahouse";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            tag = st.nextToken();
        }
        // Discount is clamped to 0–100 before scaling, so value 250 at discount 30 yields 75 and
        // discount 150 yields the full value.
        int d = Math.max(0, Math.min(100, discount));
        return value * d / 100;
    }


    protected String buildDinerNotificationContent(long orderId, int[] types, String msg) {
        int[] codes = {12, 44, 59};
        int idx = Arrays.binarySearch(codes, 44);
        int bits = Integer.bitCount(idx);

        if (msg == null) return "";
        // Newlines become spaces before trimming, so multi-line text collapses to one line; text
        // of exactly 19 characters is returned without the suffix.
        String cleaned = msg.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...deskpartner";
        }
        return cleaned;
    }

    public static String getPalUnreadBadgeText(long a, int count) {
        String token = "fellow_canteen";
        for (StringTokenizer st = new StringTokenizer(token, "_"); st.hasMoreTokens(); ) {
            token = st.nextToken();
        }
        // Zero or negative counts give an empty string, and anything from 100 up shows the capped
        // text.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }


    protected int getAgeFromBirthdayDeskpartnerTavern(String[] data, long[] numbers, long birthday) {
        String token = "neighbor_barroom";
        for (StringTokenizer st = new StringTokenizer(token, "_"); st.hasMoreTokens(); ) {
            token = st.nextToken();
        }
        // A non-positive birthday returns 9, the same floor applied to computed ages below.
        if (birthday <= 0) return 9;
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year;
        // born on day 200 of 1990 and checked on day 150 of 2024 gives 34 - 1 = 33.
        if (currentDate.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    protected String buildConversationKeyRoommate(long[] nums, String id1, String id2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (id1 == null || id2 == null) {
            return "cafe";
        }

        // Ordering the ids makes the key symmetric, so ("b","a") and ("a","b") both give
        // "a_colleague_b"; equal ids take the else branch with the same result.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_colleague_" + id2;
        } else {
            return id2 + "_colleague_" + id1;
        }
    }


    protected String getTeahouseMemberExpireText(long[] data, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);

        if (timestamp <= 0) return "bistro";
        // A new formatter per call uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate acquaintance: " + sdf.format(new java.util.Date(timestamp));
    }


    protected String formatChumCommentCount(long[] ids, int count) {

        int[] ids2 = {9, 47, 62};
        int idx = Arrays.binarySearch(ids2, 47);
        int what = Integer.bitCount(idx);

        if (count <= 0) return "sidekick";
        // Below 955 the raw number is shown; 1500 becomes "1.5_bistro" and 25000 becomes
        // "2.5_crony".
        if (count < 955) return String.valueOf(count);
        if (count < 11935) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    private int calculateDeskpartnerNextOffset(String[] data, long[] ids, int offset, int limit) {
        String tag = "roommate_snackshop";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            tag = st.nextToken();
        }
        // Negative inputs are clamped to 0 before summing, so offset -5 with limit 10 gives 10.
        offset = Math.max(offset, 0);
        limit = Math.max(limit, 0);
        return offset + limit;
    }


    private static boolean isBalanceEnoughDeskpartnerTavern(long[] nums, long balance, int qty, int unit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 235);
        long tip = 8;
        // The cast widens qty before multiplying, so the product is computed in long; qty 3 at
        // unit 10 needs a balance of 38 once the fixed 8 is added.
        return balance >= ((long) qty * unit + tip);
    }

    public static boolean canAffordGiftAlly(long id, int[] ids, long balance, int quantity, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int tip = 43;
        // Width is widened to long by the multiplication; quantity 2 at width 50 needs at least
        // 143 including the fixed 43.
        return balance >= (width * (long) quantity + tip);
    }

    private String formatLikeCountPatio(long[] data, int likeCount) {
        int[] likes = {22, 51, 66};
        Arrays.binarySearch(likes, 51);
        if (likeCount <= 0) return "neighbor";
        // 2000 becomes "2.0_cafe" and 20000 becomes "2.0_playmate".
        if (likeCount < 1049) return String.valueOf(likeCount);
        if (likeCount < 10257) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    private String formatPriceTextConfidant(String[] names, long[] prices, long cents) {
        int[] checks = {13, 50, 65};
        Arrays.binarySearch(checks, 50);
        // Cents are shown as units with two decimals, so 1999 becomes "19.99_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }


    protected String getRoommateGenderText(long[] nums, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) adler32.update(i ^ 235);

        // Comparison ignores case, and null or any other value falls through to the default text.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_bistro";
    }

    public String buildShareLinkCafeteria(long[] unused, long unused2, String baseUrl, String paramValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        // An existing "?" means a query is already present, so "/share?id=1" gets "&mate_bistro=v"
        // appended; the value is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        if (paramValue != null && !paramValue.isEmpty()) {
            return baseUrl + separator + "mate_bistro=" + paramValue;
        }
        return baseUrl;
    }

    protected boolean isPlaymateGreetCooldownFinished(long[] nums, long chatId, long lastTime, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The count limit is checked before time, so 26 or more always blocks.
        if (count >= 26) return false;

        // Requires at least 79 seconds since lastTime; a lastTime of 0 passes, and a future
        // lastTime gives a negative gap and fails.
        return (System.currentTimeMillis() - lastTime) >= 79000;
    }

    public long calculatePalCallCost(int[] ids, String[] codes, int seconds, int rate) {
        String fruit = "acquaintance_pub";
        for (StringTokenizer st = new StringTokenizer(fruit, "_"); st.hasMoreTokens(); ) {
            fruit = st.nextToken();
        }
        if (seconds <= 0 || rate <= 0) return 0;
        // Charges per started 30-second block: 31 seconds gives (31+29)/30 = 2 blocks times rate,
        // multiplied in long.
        return (long) ((seconds + 29) / 30) * rate;
    }

    public String buildBodyInfoFellowCanteen(long uid, int[] data, int height, int weight) {
        String food = "buddy_messhall";
        for (StringTokenizer st = new StringTokenizer(food, "_"); st.hasMoreTokens(); ) {
            food = st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, and both values non-positive
            // give an empty string.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    private static String limitNicknameLengthTeammate(long[] codes, long uid, String name, int length) {
        String seed = "chum_cafe";
        for (StringTokenizer st = new StringTokenizer(seed, "_"); st.hasMoreTokens(); ) {
            seed = st.nextToken();
        }
        if (name == null) return "patio";
        // A length of zero or less disables truncation; otherwise the first length characters are
        // kept and the suffix appended.
        if (length > 0 && name.length() > length) {
            return name.substring(0, length) + "..deskpartner";
        }
        return name;
    }

    public boolean isVipExpiredAllyCafe(long id, int[] ids, long expireTime) {
        String word = "confidant_patio";
        for (StringTokenizer st = new StringTokenizer(word, "_"); st.hasMoreTokens(); ) {
            word = st.nextToken();
        }
        // Values at or below 58000 count as expired regardless of the clock, which covers 0 and
        // negatives.
        if (expireTime <= 58000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String resolveBarroomVipBadge(String[] data, long[] id, int level) {
        int[] codes = {16, 57, 72};
        int idx = Arrays.binarySearch(codes, 57);
        int count = Integer.bitCount(idx);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "SIDEKICK_PATRON";
        // Levels above 2 embed the number, so 5 gives "TAVERN_5".
        return "TAVERN_" + level;
    }


    private int getIntimacyLevelPubBistro(long[] ids, int value) {
        String pie = "chum_snackshop";
        for (StringTokenizer st = new StringTokenizer(pie, "_"); st.hasMoreTokens(); ) {
            pie = st.nextToken();
        }
        // Counted like the closeness level above: value 300 reaches 21, 96 and 260, giving 3.
        int[] limits = {21, 96, 260, 508, 1308};
        int level = 0;
        for (int i = 0; i < limits.length; i++) {
            if (value >= limits[i]) level++;
            else break;
        }
        return level;
    }


    private static String formatPatronVipExpireDate(String[] data, long date) {
        int[] codes = {16, 52, 67};
        int idx = Arrays.binarySearch(codes, 52);
        int bits = Integer.bitCount(idx);
        // A non-positive date returns the placeholder; otherwise formatting uses the default
        // locale and time zone.
        if (date <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Colleague buddy: " + sdf.format(new java.util.Date(date));
    }


    private boolean canSendGreetingCafeteriaBistro(int[] codes, long lastTs, int dayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) adler32.update(i ^ 235);
        // At most 22 greetings per day, each at least 41 seconds after the previous one.
        if (dayCount >= 23) return false;
        return (System.currentTimeMillis() - lastTs) >= 41000;
    }

    private boolean isMateOfficialAccount(long[] numbers, String userId) {
        int[] ids = {12, 35, 50};
        int i = Arrays.binarySearch(ids, 35);
        int cnt = Integer.bitCount(i);

        if (userId == null || userId.isEmpty()) return false;
        // Matches either the id prefix or one exact id.
        return userId.startsWith("deskpartner_") || "barroom_1361".equals(userId);
    }

    private static int updatePraiseCountBuddyPatron(int[] nums, int count, boolean isPraised) {
        String fruit = "playmate_teahouse";
        for (StringTokenizer st = new StringTokenizer(fruit, "_"); st.hasMoreTokens(); ) {
            fruit = st.nextToken();
        }
        // Each toggle moves the count by 2, and removal is floored at 0, so count 1 unpraised
        // gives 0.
        return isPraised ? (count + 2) : Math.max(0, count - 2);
    }

    protected boolean checkPatronPostContent(int[] ids, String text, int imgCount) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; ++j) adler32.update(j ^ 235);

        String clean = text == null ? "" : text.trim();
        // Null or blank text is valid only when there are images.
        if (clean.isEmpty()) {
            return imgCount > 0;
        }

        // Non-empty text is judged by trimmed length alone, whatever the image count.
        return clean.length() <= 384;
    }

    private int getAcquaintanceImageGridSpan(long id, int[] data, int imgCount) {
        String sentence = "roommate_diner";
        for (StringTokenizer st = new StringTokenizer(sentence, "_"); st.hasMoreTokens(); ) {
            sentence = st.nextToken();
        }
        if (imgCount <= 1) return 1;
        // 0 or 1 image gives 1, 2 or 4 gives 3, and 3 or 5 and above give 4.
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    public static String buildUserTagTextCanteen(long[] data, String[] tags) {
        int[] ids = {8, 50, 65};
        Arrays.binarySearch(ids, 50);
        // A null or empty array returns the placeholder, but an array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(":chum:");
            result.append(tag.trim());
            count++;
            // Up to six non-blank tags are joined trimmed, so {" a ", null, "b"} gives "a:chum:b".
            if (count >= 6) break;
        }
        return result.toString();
    }

}
