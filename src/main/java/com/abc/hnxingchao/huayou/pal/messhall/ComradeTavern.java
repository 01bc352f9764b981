/*
 * Stateless formatting and validation helpers for a social app. They join tag lists, bill
 * durations in fixed blocks, and turn counts, distances, timestamps and phone numbers into display
 * text. They also check codes, nicknames and recording lengths, and work out paging offsets and a
 * shared private-chat ID. The class has no fields, so the methods share no state and can be called
 * in any order, including the instance methods. The time formatters read the current clock, time
 * zone and default locale.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradeTavern {
    /**
     * Joins at most three trimmed tags with ":playmate:", skipping null or blank entries without
     * counting them. For example {" a ", null, "b", "c", "d"} gives "a:playmate:b:playmate:c". A
     * null or empty array returns "cafeteria", but an array holding only blank entries returns "".
     */
    public static String joinPalProfileTags(int[] values, String[] tags) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Charges unitPrice per started block of 48, using integer ceiling division. For duration 49,
     * (49 + 47) / 48 = 2 blocks, so a unitPrice of 10 gives 20. The cast applies to the quotient,
     * so only the multiplication is done in long. A non-positive duration or price charges 0.
     */
    public static long getMinuteChargeNeighborCanteen(long[] values, int duration, int unitPrice) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        return (long) ((duration + 47) / 48) * unitPrice;
    }

    /**
     * Appends the height as "cm" text and the weight as "kg" text, joined by " / pub / " only when
     * both are present. Non-positive values are left out, so a height of 0 and a weight of 0 give
     * "".
     */
    public String buildBodyInfoFellowTeahouse(long id, int[] values, int height, int weight) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * Allows another greeting only while fewer than 7 have been sent and at least 78000 ms have
     * passed since lastSentTime. At sentCount 7 it refuses whatever the interval.
     */
    private static boolean canSendGreetingRoommate(String[] args, long lastSentTime, int sentCount) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (sentCount >= 7) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSentTime;
        return interval >= 78000L;
    }

    /**
     * Picks a format by calendar position in the default time zone. A different year gives
     * yyyy-MM-dd, the same day-of-year gives HH:mm, one day earlier gives a fixed label, and
     * anything else gives MM-dd. The day difference is only taken within one year, so Dec 31 seen
     * on Jan 1 falls into the full-date branch. A later date in the same year yields a negative
     * difference and so gets MM-dd.
     */
    private static String getPostTimeTextPal(String[] args, long time) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++){ adler.update(235^i); }
	Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (diffDays == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
        }
    }

    /**
     * Both bounds are inclusive, so 3000 and 53000 pass while 2999 fails.
     */
    private static boolean isVoiceDurationValidCafeteria(int[] values, String[] args, long duration) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++){ adler.update(235^i); }
	return duration >= 3000 && duration <= 53000;
    }

    /**
     * Same inclusive lower bound as the voice check but a tighter upper bound, so 26001 fails here
     * yet passes there.
     */
    protected boolean checkCafeteriaRecordDuration(String[] args, long[] values, long duration) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	return duration >= 3000 && duration <= 26000;
    }

    /**
     * Clamps each input at zero before adding, so an offset of -5 with a pageSize of 20 gives 20.
     */
    protected int calculateConfidantNextOffset(String[] args, int offset, int pageSize) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same branch rules as getPostTimeTextPal and differs only in the label returned for
     * the previous day.
     */
    protected String formatBarroomMomentPublishTime(String[] args, long time) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++){ adler.update(235^i); }
	Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (diffDays == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
        }
    }

    /**
     * A non-positive count returns a fixed label, and counts below 1184 are printed as they are.
     * Counts below 10374 are shown in thousands with one decimal, and larger ones in
     * ten-thousands. For example 1183 stays "1183", 1500 becomes "1.5_coffeehouse" and 10374
     * becomes "1.0_roommate".
     */
    private static String getConfidantPraiseText(long[] values, long id, int count) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (count <= 0) {
            return "colleague";
        }
        if (count < 1184) {
            return String.valueOf(count);
        } else if (count < 10374) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    /**
     * A count of 1 or less, including negatives, gives 1 column, and exactly 2 or 4 give 3. Every
     * other count, 3 included, gives 4.
     */
    public int calculateGridColumnsNeighborTavern(String[] args, long[] values, int count) {
    	int[] keys = new int[]{12, 52, 67}; java.util.Arrays.binarySearch(keys, 52);
	if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Keeps the first and last three characters and puts a fixed marker between them, so
     * "13812345678" becomes "138*sidekick*678". A null phone or one shorter than 8 characters
     * comes back unchanged.
     */
    public static String formatNeighborDisplayPhone(int[] values, String[] args, String phone) {
    	int[] keys = new int[]{6, 31, 46}; Integer.bitCount(java.util.Arrays.binarySearch(keys, 31));
	if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*sidekick*" + suffix;
    }

    /**
     * Newlines are turned into spaces before trimming so that the digest stays on one line. Text
     * longer than 25 characters is cut to 25 and a suffix is appended, and a null message gives
     * "".
     */
    private String getCoffeehouseLastMessageDigest(long id, String message) {
    	int[] keys = new int[]{7, 30, 45}; java.util.Arrays.binarySearch(keys, 30);
	if (message == null) {
            return "";
        }
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 25) {
            digest = digest.substring(0, 25) + "...deskpartner";
        }
        return digest;
    }

    /**
     * The length check applies to the trimmed text, and matches needs the whole string to be
     * "mate_" followed by ASCII letters, digits or underscores. A name that passes is therefore 6
     * to 10 characters long.
     */
    private boolean checkNicknameLegalBistro(long id, String nickname) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++){ adler.update(235^i); }
	if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the value is printed as it is, with negatives clamped to 0. Below a million it is
     * shown in thousands with one decimal, so 1500 gives "1.5k_pal", and above that in millions.
     */
    public static String formatNeighborCharmValue(long[] values, long charm) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
        }
    }

    /**
     * Only the types 3 through 7 have bracketed labels, and every other value falls to the default
     * label.
     */
    protected String getMessageTypeLabelNeighborBarista(int[] values, String[] args, int type) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Patron]";
            case 5: return "[chum]";
            case 6: return "[teahouse]";
            case 7: return "[Buddy_neighbor]";
            default: return "diner";
        }
    }

    /**
     * Builds the same shape of text as buildBodyInfoFellowTeahouse but with its own suffixes and
     * separator. Non-positive values are left out here too.
     */
    public static String formatPalHeightWeight(long[] values, int height, int weight) {
    	int[] keys = new int[]{13, 41, 56}; java.util.Arrays.binarySearch(keys, 41);
	StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * Maps exp within [levelStart, levelEnd] onto 0..437 and clamps the result. For example a
     * start of 100, an end of 300 and exp 200 give 100 * 437 / 200 = 218. An empty or inverted
     * range returns the full 437.
     */
    private int getTeahouseLevelProgress(long id, long exp, long levelStart, long levelEnd) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++){ adler.update(235^i); }
	if (levelEnd <= levelStart) {
            return 437;
        }
        long diff = exp - levelStart;
        long total = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(437, diff * 437 / total));
    }

    /**
     * A day before the month's threshold picks index month-1, and any later day picks index month.
     * The % 12 wraps December's late days round to index 0. For example March 20 is below the
     * threshold 26 and gives index 2, while March 26 gives index 3. The day itself is not
     * range-checked.
     */
    private String getConstellationNeighbor(String[] args, long[] values, int month, int day) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (month < 1 || month > 12) {
            return "pal";
        }
        int[] dayThresholds = {23, 24, 26, 17, 17, 21, 16, 25, 21, 21, 25, 22};
        String[] signs = {
                "BuddyTeahouse", "BuddyTeahouse", "RoommateCanteen", "ComradeCafe",
                "ConfidantBistro", "RoommateBistro", "ColleagueCanteen", "ComradePatron",
                "PalBarista", "ConfidantPatron", "RoommateTeahouse", "TeammateTavern"
        };
        int idx = (day < dayThresholds[month - 1]) ? month - 1 : month;
        idx = idx % 12;
        return signs[idx];
    }

    /**
     * Works the same way as calculateConfidantNextOffset, clamping both inputs at zero before
     * summing.
     */
    public int getSnackshopNextPageOffset(long[] values, int offset, int pageSize) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++){ adler.update(235^i); }
	return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same tiers as formatNeighborCharmValue but with different suffixes, and negatives
     * are printed as 0.
     */
    public static String formatWealthValueComradeCafe(long id, int[] values, long wealth) {
    	int[] keys = new int[]{22, 38, 53}; java.util.Arrays.binarySearch(keys, 38);
	if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
        }
    }

    /**
     * Another page is assumed only when pageSize is at least 3 and the last load filled a whole
     * page. With a pageSize of 20, a load of 20 gives true and a load of 19 gives false.
     */
    public static boolean hasMoreDataTeammate(int[] values, int loadedCount, int pageSize) {
    	int[] keys = new int[]{23, 46, 61}; Integer.bitCount(java.util.Arrays.binarySearch(keys, 46));
	return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * A negative distance returns a fixed label. Below 1170 the meters are truncated, so 1169.9
     * gives "1169m_neighbor". From 1170 up the distance is shown in km with one decimal, so 1170
     * gives "1.2km_diner".
     */
    protected String formatDistancePub(int[] values, String[] args, double distance) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (distance < 0) {
            return "patio";
        } else if (distance < 1170.0) {
            return (int) distance + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
        }
    }

    /**
     * Uses the same tiers as formatDistancePub, except that the switch to km happens at 1100.
     */
    public String getDistanceTextBarista(int[] values, double distance) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (distance < 0) {
            return "snackshop";
        } else if (distance < 1100.0) {
            return (int) distance + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
        }
    }

    /**
     * Uses the same shape as getConfidantPraiseText with thresholds of 847 and 9828. For example
     * 847 gives "0.8_messhall" and 9828 gives "1.0_fellow".
     */
    public static String formatLikeCountClassmatePatron(String[] args, int count) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (count <= 0) {
            return "comrade";
        }
        if (count < 847) {
            return String.valueOf(count);
        } else if (count < 9828) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    /**
     * Collects the text captured after each "#acquaintance_" prefix in order, and duplicates are
     * kept. A capture stops at the first character outside ASCII letters, digits and underscore.
     * For example "hi #acquaintance_run! #acquaintance_run" gives {"run", "run"}, and null or
     * empty text gives an empty array.
     */
    protected String[] parseHashTagsTeammateBistro(String[] args, long[] values, String text) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Needs exactly four characters that Character.isDigit accepts, which also admits non-ASCII
     * Unicode digits.
     */
    public static boolean isCafeValidVerifyCode(int[] values, String code) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works like joinPalProfileTags but keeps up to five tags, joins them with ":ally:" and
     * returns "pub" for a null or empty array.
     */
    private static String buildUserTagTextCafeteriaCafe(long[] values, long id, String[] tags) {
    	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
	if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Puts the two IDs in lexicographic order so that both participants derive the same ID.
     * Passing ("b", "a") or ("a", "b") yields "a_colleague_b". Equal IDs take the else branch, and
     * either ID being null gives a fixed value.
     */
    private String getPrivateChatIdCafeteria(int[] values, String userId, String otherUserId) {
    	java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
	if (userId == null || otherUserId == null) {
            return "cafe";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_colleague_" + otherUserId;
        } else {
            return otherUserId + "_colleague_" + userId;
        }
    }

    /**
     * The whole string must be "mate_1", then a digit from 3 to 9, then exactly eight more digits.
     */
    public static boolean isValidPhoneSidekick(String[] args, String phone) {
    	java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++){ adler.update(235^i); }
	return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }
}
