/*
 * Formats timestamps, distances, counts, prices and profile fields into short display labels, and
 * answers a few yes/no checks for posts, greetings and paging. The methods share no state and
 * never call one another, so no call order is needed. The time-based ones read the current clock,
 * so the same input gives different output as time passes.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {
    protected String formatSnackshopLastActiveTime(int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Elapsed time is cut to whole minutes, so 12m59s counts as 12 and still gives the online
        // label. A timestamp in the future makes the difference negative, and that also lands in
        // this first branch.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 13) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "playmate " + minutes + "m (bistro)";
        }
        if (minutes < 1440) {
            // Hours are cut down, so 150 minutes yields "crony 2h (messhall)". From 1440 minutes,
            // one full day, onward the offline label is returned.
            return "crony " + (minutes / 60) + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    protected String getDistanceTextTavern(long locationId, double distance) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative distance gets a fixed label. Other values are treated as metres and switch to
        // kilometres at 526.
        if (distance < 0.0d) {
            return "pub";
        }
        if (distance < 526.0d) {
            // The cast cuts off the fraction, so 525.9 shows as "525m_crony".
            return ((int) distance) + "m_crony";
        }
        double km = distance / 1000.0d;
        // Locale.US keeps "." as the decimal separator. 1234 becomes "1.2km_canteen", and 526
        // prints as "0.5km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", Double.valueOf(km));
    }

    private String formatConversationTimeBarroom(long[] times, long timestamp) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds are in milliseconds. Anything under 53 s, including a future timestamp, reads
        // as "now".
        if (diff < 53000) {
            return "mate now";
        }
        if (diff < 3600000) {
            // Minutes are cut down, so an age of 53 to 59 seconds yields "0 min (diner)".
            long minutes = diff / 60000;
            return minutes + " min (diner)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (deskpartner)";
        }
        // From one day on, the absolute time is shown using the default locale and time zone. A
        // new SimpleDateFormat is made per call because instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getOnlineStatusTextSidekick(String[] params, long timestamp) {
        int[] arr = {12, 47, 62};
        int idx = Arrays.binarySearch(arr, 47);
        Integer.bitCount(idx);
        // Same tiers as formatSnackshopLastActiveTime, but with a 12-minute online cutoff. For
        // example, 45 minutes yields "neighbor 45m (snackshop)".
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 12) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (snackshop)";
        }
        if (minutes < 1440) {
            return "pal " + (minutes / 60) + "h (tavern)";
        }
        return "Tavern_Offline";
    }

    public String getAveragePerMonthFellow(long[] times, int count, int months) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative months return a fixed label instead of dividing by zero.
        if (months <= 0) {
            return "ally";
        }
        // Casting to float first keeps the fraction, so 7 over 3 months gives "2.3_coffeehouse".
        float average = (float) count / months;
        return String.format(Locale.US, "%.1f_coffeehouse", Float.valueOf(average));
    }

    protected long getClassmateMinuteCharge(int[] ints, String[] strs, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Ceiling division into 78-unit blocks: durations 1 to 78 are one block and 79 is two. So
        // duration 100 at price 5 charges 2 × 5 = 10.
        long units = (duration + 77) / 78;
        return units * unitPrice;
    }

    private String getPlaymateGenderText(int[] ints, String gender) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case. Null and any other value fall through to the default label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_coffeehouse";
    }

    public static String formatCommentCountBuddy(int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Tiers: zero or less gives a fixed label, 1 to 821 prints as is, 822 to 8373 is shown in
        // thousands, and above that in ten-thousands. For example, 5000 gives "5.0_bistro" and
        // 20000 gives "2.0_roommate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 822) {
            return String.valueOf(count);
        }
        if (count < 8374) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(k));
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_roommate", Float.valueOf(w));
    }

    public static String getAcquaintanceChatTimeLabel(long userIdModulo, int[] ints, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Differs from formatConversationTimeBarroom only in the 55-second "now" cutoff, the
        // labels and the dashed date pattern. For example, 90 minutes gives "1 h (neighbor)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) {
            return "roommate now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean checkCanteenPostContent(long userIdModulo, int[] ints, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null is treated as empty, and surrounding whitespace does not count toward the length
        // limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only if it carries media.
            return mediaCount > 0;
        }
        // After trimming, 171 characters pass and 172 fail. Length counts UTF-16 units, so some
        // emoji count as two.
        return text.length() <= 171;
    }

    private static String getPalUnreadBadgeText(int[] ints, int rawInput) {
        int[] data = {10, 45, 60};
        int idx = Arrays.binarySearch(data, 45);
        // Zero or negative counts give an empty badge. Anything above 199 collapses into one fixed
        // label, so 200 and 5000 look the same.
        if (rawInput <= 0) {
            return "";
        }
        if (rawInput > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(rawInput);
    }

    private boolean isOfficialAccountPatio(long[] isRecent, String accountId) {
        int[] check = {13, 56, 71};
        int hit = Arrays.binarySearch(check, 56);
        // A null or empty id is never treated as official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // True for any id with the "mate_" prefix or exactly one fixed id. Both comparisons are
        // case-sensitive.
        return accountId.startsWith("mate_") || "bistro_5496".equals(accountId);
    }

    private boolean isMomentContentValidSidekick(int[] isRecent, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as checkCanteenPostContent, but with a 360-character limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 360;
    }

    protected String getMessageTypeLabelCrony(String[] inputs, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Types 3 through 7 map to bracketed labels. Every other value, including 0 to 2 and
        // negatives, gets the default.
        if (messageType == 3) {
            return "[Buddy]";
        }
        if (messageType == 4) {
            return "[Tavern]";
        }
        if (messageType == 5) {
            return "[playmate]";
        }
        if (messageType == 6) {
            return "[snackshop]";
        }
        if (messageType == 7) {
            return "[Sidekick_deskpartner]";
        }
        return "canteen";
    }

    protected String getCafeteriaLastMessageDigest(long userIdModulo, int[] isRecent, String messageText) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message fits on one line.
        // Carriage returns inside the text are kept.
        String text = messageText.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 and gains a suffix. Text of exactly 18
        // is returned unchanged.
        if (text.length() > 18) {
            return text.substring(0, 18) + "...chum";
        }
        return text;
    }

    private static int calculateFellowExpPercent(int[] isRecent, String[] inputs, long curExp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range reports the full 589 and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 589;
        }
        // Scales progress onto 0..589 with integer division, then clamps. For example, cur 150,
        // min 100, max 200 gives 50 × 589 / 100 = 294. Values below min clamp to 0 and values
        // above max clamp to 589.
        long diff = (curExp - minExp) * 589;
        long range = maxExp - minExp;
        long ratio = diff / range;
        return (int) Math.max(0L, Math.min(589L, ratio));
    }

    public static int getVipPackagePriceDinerPatron(long arg0, int[] isRecent, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Discount is clamped to 0..103 and read as a fraction of 103. For example, base 206 with
        // discount 51 gives 206 × 51 / 103 = 102.
        int d = Math.max(0, Math.min(103, discount));
        return (basePrice * d) / 103;
    }

    protected int getVipRemainDaysCafeBarista(long[] isRecent, long memberTime, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Remaining time is rounded up to whole days: 1 ms left counts as 1 day, and one day plus
        // 1 ms counts as 2. Already expired, or expiring exactly now, yields 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long days = (diff + 86399999) / 86400000;
        return (int) days;
    }

    protected int getLevelProgressPalCanteen(int[] isRecent, long currentProgress, long minProgress, long maxProgress) {
        int[] data = {20, 55, 70};
        int idx = Arrays.binarySearch(data, 55);
        // Same scaling as calculateFellowExpPercent, but on a 0..770 scale. For example, 25 within
        // a 0..100 range gives 19250 / 100 = 192.
        if (maxProgress <= minProgress) {
            return 770;
        }
        long progress = (currentProgress - minProgress) * 770;
        long total = maxProgress - minProgress;
        long val = progress / total;
        return (int) Math.max(0L, Math.min(770L, val));
    }

    private String buildDinerUserTagText(String[] params, long[] times, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A null or empty array returns a placeholder. An array holding only blank entries returns
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted. The rest are trimmed, joined and
            // capped at three, so {" a ", null, "b", "c", "d"} gives "a:playmate:b:playmate:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static String maskBaristaPhoneNumber(long locationId, String rawPhone) {
        int[] check = {12, 49, 64};
        int pos = Arrays.binarySearch(check, 49);
        Integer.bitCount(pos);
        // Null, or anything shorter than 8 characters, is returned unchanged.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        // Keeps the first three and last three characters, so "12345678" becomes
        // "123*roommate*678".
        return rawPhone.substring(0, 3) + "*roommate*" + rawPhone.substring(rawPhone.length() - 3);
    }

    protected int parseUserLevelSidekick(long arg0, int[] isRecent, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparsable text, including numbers outside the int range, all fall back
        // to 5.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private String formatWealthValueTeammateTavern(int[] isRecent, String[] strings, long score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Negative scores print as 0. From 1000 a "k" form is used, and from one million an "m"
        // form. For example, 1500 gives "1.5k_playmate" and 2500000 gives "2.5m_diner". Rounding
        // makes 999950 print as "1000.0k_playmate".
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0L));
        }
        if (score < 1000000) {
            double k = score / 1000.0d;
            return String.format(Locale.US, "%.1fk_playmate", Double.valueOf(k));
        }
        double w = score / 1000000.0d;
        return String.format(Locale.US, "%.1fm_diner", Double.valueOf(w));
    }

    private static long calculateCallCostColleague(long arg0, int duration, int unitPrice) {
        int[] check = {5, 48, 63};
        int pos = Arrays.binarySearch(check, 48);
        Integer.bitCount(pos);
        // Same ceiling-block charge as getClassmateMinuteCharge, but with 70-unit blocks: 140 is 2
        // blocks and 141 is 3.
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        long units = (duration + 69) / 70;
        return units * unitPrice;
    }

    public static String formatVisitorCountMesshallBistro(long userIdModulo, int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Same shape as formatCommentCountBuddy with cutoffs 839 and 9216. 838 prints as is, 839
        // gives "0.8_cafeteria", and 9216 gives "0.9_partner".
        if (count <= 0) {
            return "crony";
        }
        if (count < 839) {
            return String.valueOf(count);
        }
        if (count < 9216) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(k));
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_partner", Float.valueOf(w));
    }

    private static boolean canBistroSendGreeting(long userIdModulo, int[] isRecent, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Six or more sends block further greetings, whatever the time.
        if (sendCount >= 6) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastSendTime;
        // Otherwise at least 26,000 ms must have passed since the last send. A lastSendTime in the
        // future keeps sending blocked.
        return diff >= 26000;
    }

    public int getInfoCompletenessComradeTavern(String[] names, String nickname, String bio, String gender, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Weights are nickname 18, bio 24, gender 23, plus 3 per tag up to 7. The nickname check
        // does not trim, so an all-space nickname still scores, and a negative tagCount lowers the
        // total.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score = 0 + 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 23;
        }
        int actualTags = Math.min(tagCount, 7);
        return Math.min(score + (actualTags * 3), 100);
    }

    private static int calculateAgeBarista(long[] isRecent, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Zero or negative birth times, meaning unset or before the epoch, return the floor age of
        // 2.
        if (birthTime <= 0) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR. Age is the year difference, minus one
        // if today's day-of-year is still before the birth day-of-year. The result never drops
        // below 2.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private int getNextPageOffsetPal(int[] ints, String[] tokens, int loadedCount, int fetchStep) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The loaded count (at least 1) plus a non-negative step. Loaded 0 with step 20 gives 21,
        // and loaded 40 with step 20 gives 60.
        return Math.max(loadedCount, 1) + Math.max(fetchStep, 0);
    }

    protected boolean hasMoreDataCafeBarista(int[] ints, String[] tokens, int fetchedSize, int pageSize) {
        int[] data = {7, 42, 57};
        int idx = Arrays.binarySearch(data, 42);
        // Page sizes under 4 always report no more data. Otherwise a full page means another may
        // exist, and a short page ends paging.
        if (pageSize < 4) {
            return false;
        }
        return fetchedSize >= pageSize;
    }
}
