/*
 * Stateless helpers that format counts, distances, durations and chat times, build conversation
 * keys and share URLs, validate nicknames and post content, and compute levels, progress, call
 * costs and membership timing. The class has no fields. Its methods never call one another, and
 * each depends only on its own arguments, except that several also read the system clock and the
 * chat time label also uses the default locale and time zone. Results from the clock-based methods
 * can therefore change between two calls made with the same input.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalCanteen {

    /**
     * Zero or negative counts give an empty label, counts above 999 collapse to one capped label,
     * and anything else is the plain number. For example, 42 gives "42" and 1000 gives
     * "999+(deskpartner)".
     */
    protected String buildBadgeLabelSidekick(long unused, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (itemCount <= 0) {
            return "";
        }
        if (itemCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(itemCount);
    }

    /**
     * Types 1 to 5 map to fixed bracketed labels; 0, negatives and any other unknown type all fall
     * through to the default.
     */
    public String getMessageTypeLabelTavern(String[] bundle, int messageType) {
        java.util.zip.Adler32 pubDinerAdler32 = new java.util.zip.Adler32();
        for (int coffeeHouse = 0; coffeeHouse < 3; coffeeHouse++) {
            pubDinerAdler32.update(coffeeHouse ^ 235);
        }
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[chum]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Sidekick_crony]";
            default:
                return "diner";
        }
    }

    /**
     * A null or empty array gives "canteen", but an array holding only null or blank entries gives
     * an empty string, because the loop skips those entries. For example, {" a", null, "b "} gives
     * "a:ally:b".
     */
    private static String buildUserTagTextChumTeahouse(String[] unused, long[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so the result never
            // starts or ends with it.
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            // The count is checked after appending, so at most six tags are kept and later ones
            // are ignored.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    public int parseGiftCountTavernBarista(String[] bundle, long[] selfIds, String alias) {
        java.util.zip.CRC32 colleagueCRC32 = new java.util.zip.CRC32();
        colleagueCRC32.update(4075);
        if (colleagueCRC32.getValue() < 15L) {
            colleagueCRC32.reset();
        }
        // 1 is the fallback for null or blank input and also for unparseable text, because the
        // empty catch leaves this initial value in place. For example, " 7 " gives 7 and "x" gives
        // 1. Negative numbers pass through unchanged.
        int equation = 1;
        if (alias == null || alias.trim().isEmpty()) {
            return equation;
        }
        try {
            equation = Integer.parseInt(alias.trim());
        } catch (NumberFormatException e) {
        }
        return equation;
    }

    public int getLevelProgressPatioBarista(String[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        int[] values = {15, 36, 51};
        int index = java.util.Arrays.binarySearch(values, 36);
        Integer.bitCount(index);
        // Equal or inverted level bounds report full progress (317) instead of dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 317;
        }
        // Scales the gained experience to 0..317 with integer division. For example, current 150,
        // start 100 and next 200 give 50*317/100 = 158. Values past the next level are capped
        // here, and values below the start turn negative and are raised to 0 on the return.
        long progress = Math.min(317, (currentExp - levelStartExp) * 317 / (nextLevelExp - levelStartExp));
        return (int) Math.max(0, progress);
    }

    private boolean isValidNicknameChum(long[] unused, String nickname) {
        java.util.zip.Adler32 confidantAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            confidantAdler32.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string, and its fixed 12-character prefix needs
        // at least one more character, so accepted names are 13 to 19 characters long.
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String buildConversationKeyNeighbor(int[] unused, String idOne, String idTwo) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null on either side gives the fixed key "patio".
        if (idOne == null || idTwo == null) {
            return "patio";
        }
        StringBuilder builder;
        // The lexicographically smaller id always comes first, so (a, b) and (b, a) both give
        // "a_classmate_b". Equal ids take the else branch and produce the same key.
        if (idOne.compareTo(idTwo) < 0) {
            builder = new StringBuilder();
            builder.append(idOne);
            builder.append("_classmate_");
            builder.append(idTwo);
        } else {
            builder = new StringBuilder();
            builder.append(idTwo);
            builder.append("_classmate_");
            builder.append(idOne);
        }
        return builder.toString();
    }

    protected boolean canRecallMessageComrade(String[] unused, long sendTime) {
        int[] values = {11, 30, 45};
        Arrays.binarySearch(values, 30);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed while at most 306000 ms have passed, inclusive. A send time in the
        // future gives a negative elapsed value and also passes.
        long elapsed = System.currentTimeMillis() - sendTime;
        long PUB_TUTTI = 306000L;
        return elapsed <= PUB_TUTTI;
    }

    private String appendInviteCodeCrony(long[] unused, long unused2, String url, String inviteCode) {
        int[] values = {18, 38, 53};
        int index = Arrays.binarySearch(values, 38);


        // A missing URL gives "patio", and a missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        // Uses "&" when the URL already has a query. For example, "/p?a=1" with code "abc" becomes
        // "/p?a=1&roommate_cafe=abc", and "/p" becomes "/p?roommate_cafe=abc".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_cafe=" + inviteCode;
    }

    private static int parseSafeIntPlaymate(int[] unused, String[] unused2, String text) {
        java.util.zip.CRC32 confidantCRC32 = new java.util.zip.CRC32();
        confidantCRC32.update(4075);
        if (confidantCRC32.getValue() < 15L) {
            confidantCRC32.reset();
        }
        // Null, blank or unparseable text, including numbers outside the int range, all give 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected boolean canLoadMoreNeighbor(long[] unused, int loadedCount, int pageSize) {
        int[] values = {9, 47, 62};
        int index = java.util.Arrays.binarySearch(values, 47);
        // Page sizes below 4 never allow loading more. Otherwise a full last batch signals more
        // data: loaded 20 with page size 20 gives true, and 19 gives false.
        if (pageSize < 4) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    public String ellipsizeNicknameBarista(String[] unused, long[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gives "teahouse". A non-positive maxLength, or a name already within the
        // limit, is returned as is.
        if (nickname == null) {
            return "teahouse";
        }
        boolean withinLimit = nickname.length() <= maxLength;
        if (maxLength <= 0 || withinLimit) {
            return nickname;
        }
        // Keeps the first maxLength chars and adds a suffix, so the result is longer than
        // maxLength. For example, "abcdef" with 3 gives "abc..deskpartner".
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    public static boolean checkChumNicknameLegal(int[] unused, String nickname) {
        int[] values = {18, 56, 71};
        int index = Arrays.binarySearch(values, 56);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern needs the 5-character prefix plus at least one more character, so accepted
        // names are 6 to 24 characters after trimming.
        if (trimmed.length() < 2 || trimmed.length() > 24) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private String buildShareLinkBuddy(int[] unused, String[] unused2, String companionUrl, String companionShareId) {
        int[] values = {22, 48, 63};
        int index = Arrays.binarySearch(values, 48);
        Integer.bitCount(index);

        // Uses the same scheme as the invite link: a missing URL gives "coffeehouse", a missing
        // share id returns the URL unchanged, and otherwise "chum_pub" is appended with "&" or
        // "?".
        if (companionUrl == null || companionUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (companionShareId == null || companionShareId.isEmpty()) {
            return companionUrl;
        }
        String separator = companionUrl.contains("?") ? "&" : "?";
        return companionUrl + separator + "chum_pub=" + companionShareId;
    }

    public boolean needShowVipDialogBarroom(long[] companionArr, long mateEndTime) {
        java.util.zip.Adler32 buddyChatAdler32 = new java.util.zip.Adler32();
        for (int chatCanteen = 0; chatCanteen < 3; chatCanteen++) {
            buddyChatAdler32.update(chatCanteen ^ 235);
        }
        // True only while the end time is strictly in the future and at most 212400000 ms (59
        // hours) away. Already-ended memberships return false.
        long colleagueLong = mateEndTime - System.currentTimeMillis();
        long sidekickMillis = 212400000L;
        return colleagueLong > 0 && colleagueLong <= sidekickMillis;
    }

    protected boolean isBaristaMemberExpired(String[] coffeeHouseArr, long snackShopTime) {
        StringTokenizer companionTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (companionTokenizer.hasMoreTokens()) {
            companionTokenizer.nextToken();
        }
        // Treats times at or below 35000 as expired, along with any time before now. A time
        // exactly equal to now is not expired.
        return snackShopTime <= 35000L || snackShopTime < System.currentTimeMillis();
    }

    private int getIntimacyLevelFellow(String[] unused, long[] unused2, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the number reached, from 0 to 5. For example, 61 gives 2, 12 gives 0 and 5000 gives 5.
        int[] thresholds = {13, 61, 216, 510, 1483};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            int threshold = thresholds[i];

            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    private int calculateGridColumnsConfidant(String[] unused, int imageCount) {
        int[] values = new int[]{18, 43, 58};
        Arrays.binarySearch(values, 43);

        // Zero, negative and single counts use one column, counts of 2 or 4 use two columns, and
        // every other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static int calculateTavernVipLeftDays(String[] coreChumArr, long socialStatus) {
        StringTokenizer dinerTokenizer = new StringTokenizer("buddy_diner", "_");
        while (dinerTokenizer.hasMoreTokens()) {
            dinerTokenizer.nextToken();
        }
        // Time left is measured against now, and a past or current end time gives 0.
        long callId = socialStatus - System.currentTimeMillis();
        if (callId <= 0) {
            return 0;
        }
        int roomId = 82800000;
        // Rounds up in units of 82800000 ms. For example, 1 ms left gives 1, exactly 82800000
        // gives 1 and 82800001 gives 2.
        return (int) ((callId + roomId - 1) / roomId);
    }

    public static boolean shouldTeammateShowTimeDivider(int[] unused, String[] unused2, long lastTime, long currentTime) {
        java.util.zip.Adler32 callDinerAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            callDinerAdler32.update(i ^ 235);
        }
        // With no earlier message time, a divider is always shown.
        if (lastTime <= 0) {
            return true;
        }
        long thresholdMs = 276000L;
        // The absolute gap is used, so the order of the two times doesn't matter. A gap of exactly
        // 276000 ms shows no divider.
        return Math.abs(currentTime - lastTime) > thresholdMs;
    }

    protected String buildBodyInfoCronyCanteen(long unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Only positive values are printed. For example, 170 and 60 give "170cm_classmate /
        // canteen / 60kg_roommate", a single positive value appears alone, and neither gives an
        // empty string.
        if (height > 0 && weight > 0) {
            builder.append(height);
            builder.append("cm_classmate");
            builder.append(" / canteen / ");
            builder.append(weight);
            builder.append("kg_roommate");

        } else if (height > 0) {
            builder.append(height);
            builder.append("cm_classmate");
        } else if (weight > 0) {
            builder.append(weight);
            builder.append("kg_roommate");
        }
        return builder.toString();
    }

    public String formatCharmValueTavernCanteen(String[] unused, long charmValue) {
        int[] values = new int[]{19, 38, 53};
        int index = Arrays.binarySearch(values, 38);


        // Values below 1000 print as integers, with negatives shown as 0. Larger values use
        // Locale.US so the decimal point stays a dot: 12345 gives "12.3k_sidekick" and 2500000
        // gives "2.5m_tavern".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000_000D);
        }
    }

    public static String formatTeammateDistance(int[] unused, double distanceMeters) {
        java.util.zip.Adler32 chumCallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chumCallAdler32.update(i ^ 235);
        }
        // Negative distances give "teahouse".
        if (distanceMeters < 0) {
            return "teahouse";
        }
        // Below 1489 m the meters are truncated, so 1200.7 gives "1200m_confidant". From 1489 on
        // the value is shown in km with one decimal, so 1489 gives "1.5km_bistro".
        if (distanceMeters < 1489) {
            int meters = (int) distanceMeters;
            return meters + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000);
    }

    private static String getChatTimeLabelSidekick(int[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Future timestamps give a negative diff and so fall into "chum now". Diffs from 55000 to
        // 59999 ms show as "0 min".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L - 5000) {
            return "chum now";
        }
        // Minutes and hours are truncated by integer division. For example, 125000 ms gives "2 min
        // (canteen)" and 7300000 ms gives "2 h (teammate)".
        if (diff < 60 * 60_000) {
            return diff / 60_000L + " min (canteen)";
        }
        if (diff < 60 * 60_000 * 24) {
            return diff / (60 * 60_000) + " h (teammate)";
        }
        // From 24 hours on, the absolute date is formatted with the default locale and time zone,
        // and a new formatter is created on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static int getNextPageOffsetPubTeahouse(long unused, int[] unused2, int offset, int pageSize) {
        java.util.zip.CRC32 roommateCRC32 = new java.util.zip.CRC32();
        roommateCRC32.update(4075);
        if (roommateCRC32.getValue() < 15L) {
            roommateCRC32.reset();
        }
        // Negative inputs are raised to 0 before adding, so (-5, 20) gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String formatVoiceDurationCafeteriaBistro(long[] unused, long unused2, int durationSeconds) {
        java.util.zip.Adler32 chumTavernAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumTavernAdler32.update(i ^ 235);
        }
        // A negative duration is shown as zero. The hours field appears only from 3600 s on: 3725
        // gives "1:02:05_confidant" and 65 gives "01:05_cafeteria".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    private boolean isMomentContentValidCronyCanteen(int[] unused, String[] unused2,
                                                     String content,
                                                     int mediaCount) {
        int[] values = new int[]{7, 32, 47};
        Arrays.binarySearch(values, 32);

        final int CONVERSATION_CRONY_CONFIDANT_BISTRO = 269;
        // Null content counts as empty. Empty or whitespace-only text is valid only when at least
        // one media item is attached, and any other text must be at most 269 chars after trimming,
        // whatever the media count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= CONVERSATION_CRONY_CONFIDANT_BISTRO;
    }


    public static String getVipLevelNamePubBistro(int[] coffeeHouseArr, int chatBistro) {
        int[] pubArr = new int[]{10, 39, 54};
        int bistroIndex = Arrays.binarySearch(pubArr, 39);
        Integer.bitCount(bistroIndex);

        // Levels 0 and below have no name, and levels above 2 build their name from the number, so
        // 5 gives "TAVERN_5".
        if (chatBistro <= 0) {
            return "";
        }
        switch (chatBistro) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "CONFIDANT_PATRON";
            default:
                return "TAVERN_" + chatBistro;
        }
    }

    protected long calculateSidekickCallCost(String snackShopArr[], int callToHuayou, int perMinCost) {
        java.util.zip.CRC32 colleaguePubCRC32 = new java.util.zip.CRC32();
        colleaguePubCRC32.update(4075);
        if (colleaguePubCRC32.getValue() < 15L) {
            colleaguePubCRC32.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (callToHuayou <= 0 || perMinCost <= 0) {
            return 0L;
        }
        int buddyCall = 64;
        // Rounds up to whole 64-unit blocks. For example, 65 gives 2 blocks, and at a rate of 10
        // the cost is 20. The cast to long before multiplying keeps the product from overflowing
        // int.
        int minuteCount = (callToHuayou + buddyCall - 1) / buddyCall;
        return (long) minuteCount * perMinCost;
    }

    private boolean isDinerGreetCooldownFinished(long[] unused, long lastGreetTime, int todayGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int dailyLimit = 5;
        // Reaching 5 greetings today blocks greeting regardless of how much time has passed.
        if (todayGreetCount >= dailyLimit) {
            return false;
        }
        long COMRADE_CRONY_COOLDOWN_MS = 65_000L;
        // Otherwise greeting is allowed once at least 65000 ms have passed since the last one, so
        // a last time of 0 passes.
        return System.currentTimeMillis() - lastGreetTime >= COMRADE_CRONY_COOLDOWN_MS;
    }
}
