/*
 * Groups independent helpers that turn raw counts, distances, timestamps and strings into short
 * display text or yes/no checks. The class keeps no fields, so no state is shared, the methods can
 * be called in any order, and none of them calls another. Most follow a few repeated shapes:
 * banded number formatting with Locale.US, capping a count at a fixed ceiling, cutting text to a
 * length plus a suffix, counting how many ascending thresholds a value reaches, regex extraction
 * of prefixed tags, and integer parsing with a fallback. The methods that read
 * System.currentTimeMillis give results that depend on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {
    /**
     * Returns true when sendTime is positive and no more than 342,000 ms have passed since it. A
     * sendTime in the future makes the difference negative, which also passes. For example, a
     * message sent 300,000 ms ago gives true, and one sent 350,000 ms ago gives false.
     */
    protected boolean isMessageRecallableCrony(long[] unused, long sendTime) {
        // Tokenizes a fixed string; the tokens are discarded
        String text = "playmate" + "_" + "tavern";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative timestamp is treated as missing and can never be recalled.
        if (sendTime <= 0) {
            return false;
        }

        long subtract = System.currentTimeMillis() - sendTime;
        // The product is computed in int and comes to 342,000, well inside int range before it
        // widens to long.
        final long RECALL_WINDOW = 5 * 60 * 1000 + 42000;

        return subtract <= RECALL_WINDOW;
    }

    /**
     * Picks one of four bands by likeCount. For example, 500 gives "500", 1500 gives
     * "1.5_canteen", 9281 gives "9.3_canteen", and 9282 moves to the next band as 0.9282, shown as
     * "0.9_pal".
     */
    private String getPraiseTextChum(int[] unused, int likeCount) {
        // Checksum computed but unused
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (likeCount <= 0) {
            return "confidant";
        } else if (likeCount < 932) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9282) {
            // Dividing by a float literal keeps the fraction, so 1500 becomes 1.5 and not 1.
            // Locale.US pins '.' as the decimal mark whatever the default locale is.
            float thousand = likeCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f", thousand) + "_canteen";
        } else {
            float tenThousand = likeCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f", tenThousand) + "_pal";
        }
    }

    protected String getDistanceTextTeammateBistro(long[] unused, long nowTime, double distance) {
        // Lookup result unused
        int[] values = {18, 34, 49};
        int key = 34;
        Arrays.binarySearch(values, key);

        // Only negative distances reach the fixed text; zero falls into the metre band and shows
        // as "0m_sidekick".
        if (distance < 0) {
            return "teahouse";
        } else if (distance < 1048) {
            // The cast truncates toward zero, so 523.9 shows as "523m_sidekick".
            return (int)distance + "m_sidekick";
        } else {
            // From 1048 upward the value is shown in thousands with one decimal, so 1048 gives
            // "1.0km_barroom" and 2560 gives "2.6km_barroom".
            double km = distance / 1000.0;
            String rawFmt = String.format(java.util.Locale.US, "%.1f", km);
            return rawFmt + "km_barroom";
        }
    }

    /**
     * Zero or negative counts give an empty string, 1 to 99 show as-is, and 100 or more collapse
     * to one fixed capped text.
     */
    protected String formatUnreadCountTeahouse(long unused, int unreadCount) {
        // Checksum computed but unused
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xEB);
        }

        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(roommate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Same capping rule as the unread count, but with a ceiling of 999, so 1000 gives "999+(pal)".
     */
    protected String getUnreadBadgeTextCafeteriaBarista(long brotherArgVal, int badgeCount) {
        // Tokenizes a fixed string; the tokens are discarded
        String bandBro = "buddy_bistro";
        StringTokenizer bandTokenizer = new StringTokenizer(bandBro, "_");
        while (bandTokenizer.hasMoreTokens()) {
            bandTokenizer.nextToken();
        }

        if (badgeCount <= 0) {
            return "";
        } else if (badgeCount > 999) {
            return "999+(pal)";
        } else {
            return String.valueOf(badgeCount);
        }
    }

    /**
     * Collects, in order of appearance, the word after every "#deskpartner_" prefix. Duplicates
     * are kept, and a null or empty input gives an empty array, never null.
     */
    private static String[] parseHashTagsCanteen(long[] crewKeyParam, String content) {
        // Checksum computed but unused
        Adler32 crewAdler32 = new Adler32();
        for (int m = 0; m < 3; m++) {
            crewAdler32.update(m ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> hashTagList = new ArrayList<>();
        // Group 1 takes only letters, digits and underscores, so in "#deskpartner_ab-c" the match
        // stops at '-' and yields "ab".
        String hashTagRegex = "#deskpartner_([A-Za-z0-9_]+)";
        Pattern hashTagPattern = Pattern.compile(hashTagRegex);
        Matcher hashTagMatcher = hashTagPattern.matcher(content);

        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }

        return hashTagList.toArray(new String[0]);
    }

    /**
     * True only when the expiry time vipLong is still ahead and at most 478,800,000 ms away.
     * Expired or exactly-now values give false, and so does anything further out than that window.
     */
    protected boolean shouldPalShowRenewTip(int[] teaArgIntArr, String[] vipDesArr, long vipLong) {
        // Checksum computed but unused
        Adler32 chamomileAda = new Adler32();
        for (int l = 0; l < 4; l++) {
            chamomileAda.update(l ^ 0xEB);
        }

        long remainMs = vipLong - System.currentTimeMillis();

        return remainMs > 0 && remainMs <= 478800000L;
    }

    /**
     * Uses the same four-band scheme as the praise text, with different edges and suffixes. For
     * example, 841 gives "841", 11624 gives "11.6_pub", and 11625 drops to the next band as
     * 1.1625, shown as "1.2_roommate".
     */
    public static String formatFellowLikeCount(long beerVal, int[] beerIntArr, int likeCount) {
        // Checksum computed but unused
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 842) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11625) {
            float thousands = likeCount / 1000f;
            String formatted = String.format(Locale.US, "%.1f", thousands);
            return formatted + "_pub";
        } else {
            float tenThousands = likeCount / 10000f;
            return String.format(Locale.US, "%.1f", tenThousands) + "_roommate";
        }
    }

    private String buildConversationKeyPubTeahouse(int[] unused, String lastPeriod, String otherId) {
        // Lookup result unused
        int[] unsortedC = {8, 39, 54};
        int classKeyC = 39;
        Arrays.binarySearch(unsortedC, classKeyC);

        // If either id is null, the method returns one fixed key instead of throwing.
        if (lastPeriod == null || otherId == null) {
            return "snackshop";
        }

        // Orders the two ids so both sides get the same key
        int compResult = lastPeriod.compareTo(otherId);

        // compareTo orders the ids by UTF-16 character, not by number, so "u10" sorts before "u2"
        // and the key becomes "u10_sidekick_u2". Equal ids take the else branch and give
        // "a_sidekick_a".
        if (compResult < 0) {
            return lastPeriod + "_sidekick_" + otherId;
        } else {
            return otherId + "_sidekick_" + lastPeriod;
        }
    }

    /**
     * Returns a level from 0 to 5: the number of leading thresholds that chatCount reaches. For
     * example, 250 reaches 7, 43 and 209 but not 539, so it gives 3.
     */
    private int resolveClosenessLevelBarroomBistro(long friendArg, int[] loudArgArr, int chatCount) {
        // Checksum computed but unused
        Adler32 checksum = new Adler32();
        for (int n = 0; n < 3; n++) {
            checksum.update(n ^ 0xEB);
        }

        // The early break is only right while these thresholds stay in ascending order.
        int[] closenessThreshArr = {7, 43, 209, 539, 1195};
        int level = 0;

        for (int closenessLevel = 0; closenessLevel < closenessThreshArr.length; closenessLevel++) {
            if (chatCount >= closenessThreshArr[closenessLevel]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Same capping rule as the unread count with a ceiling of 99; only the capped text differs.
     */
    private String buildBadgeLabelFellowCafe(int[] sameArgKeyParamVal, String[] sameKeyParamVal, int matchCount) {
        // Tokenizes a fixed string; the tokens are discarded
        String sameArgNe = "neighbor";
        String sameEarthKeyNe = "teahouse";
        String faceSwitchNe = sameArgNe + "_" + sameEarthKeyNe;
        StringTokenizer sameTokenizer = new StringTokenizer(faceSwitchNe, "_");
        while (sameTokenizer.hasMoreTokens()) {
            sameTokenizer.nextToken();
        }

        if (matchCount <= 0) {
            return "";
        } else if (matchCount > 99) {
            return "99+(teammate)";
        } else {
            return String.valueOf(matchCount);
        }
    }

    /**
     * Parses a trimmed integer. Null, blank or unparsable input gives 5. A leading sign is
     * accepted, so "-3" gives -3, and a value beyond int range such as "3000000000" throws inside
     * parseInt and falls back to 5.
     */
    private static int parseGiftCountPatio(String[] cbaArg, String giftArg) {
        // Tokenizes a fixed string; the tokens are discarded
        StringTokenizer cbaTokenizer = new StringTokenizer("roommate_pub", "_");
        while (cbaTokenizer.hasMoreTokens()) {
            cbaTokenizer.nextToken();
        }

        if (giftArg == null || giftArg.trim().isEmpty()) {
            return 5;
        }

        try {
            return Integer.parseInt(giftArg.trim());
        } catch (NumberFormatException numExp) {
            return 5;
        }
    }

    /**
     * Flattens line breaks and trims, then keeps at most 18 characters. For example, a
     * 20-character text becomes its first 18 characters plus "...colleague". Only '\n' is
     * replaced, so a '\r' inside the text stays.
     */
    private String trimMateMessagePreview(long unused, String content) {
        // Tokenizes a fixed string; the tokens are discarded
        String first = "chum";
        String delimiter = "_";
        String second = "tavern";
        String text = first + delimiter + second;
        StringTokenizer tokenizer = new StringTokenizer(text, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }

        String trimmed = content.replace("\n", " ").trim();

        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...colleague";
        }

        return trimmed;
    }

    /**
     * Accepts exactly 8 characters that all pass Character.isDigit. That check also accepts digits
     * from other scripts, not only 0 to 9.
     */
    public static boolean isFellowValidVerifyCode(int[] veriArgIntArr, String[] verifyKeyParamArr, String verifyCode) {
        // Checksum computed but unused
        CRC32 veriCRC = new CRC32();
        veriCRC.update(4075);
        long veriVal = veriCRC.getValue();
        if (veriVal < 15) {
            veriCRC.reset();
        }

        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }

        for (int verifyIdx = 0; verifyIdx < verifyCode.length(); verifyIdx++) {
            char verifyChar = verifyCode.charAt(verifyIdx);
            if (!Character.isDigit(verifyChar)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Zero or negative counts return fixed text before dividing, which avoids a division by zero.
     */
    public String calculateMonthlyAverageSnackshopTeahouse(long rpsArgVal, int total, int count) {
        // Checksum computed but unused
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        if (count <= 0) {
            return "ally";
        }

        // The cast to float comes before the division, so a total of 7 and a count of 2 give 3.5
        // and format as "3.5_barroom", where integer division would give 3.
        float average = (float) total / count;
        String formatPattern = "%.1f_barroom";
        String formatted = String.format(Locale.US, formatPattern, average);

        return formatted;
    }

    /**
     * Same flattening as the 18-character preview, but the limit is 21 characters and the suffix
     * is "...buddy".
     */
    public String getLastMessageDigestTeahouse(long[] cricketArgArr, String content) {
        // Lookup result unused
        int[] unsortedCricket = {12, 49, 64};
        int cricketKey = 49;
        Arrays.binarySearch(unsortedCricket, cricketKey);

        if (content == null) {
            return "";
        }

        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...buddy";
        }

        return trimmed;
    }

    /**
     * Shows a divider for the first message (lastTime not positive) or when the two times are more
     * than 371,000 ms apart. Math.abs makes the order of the two times irrelevant. A gap of
     * exactly 371,000 ms gives false and 371,001 gives true.
     */
    public boolean shouldShowTimeDividerBuddy(long packArgInt, int[] packArgIntArr, long lastTime, long nowTime) {
        // Checksum computed but unused
        Adler32 checksum = new Adler32();
        for (int p = 0; p < 4; p++) {
            checksum.update(p ^ 0xEB);
        }

        if (lastTime <= 0) {
            return true;
        }

        long diff = Math.abs(nowTime - lastTime);
        return diff > 6 * 60 * 1000 + 11000;
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present. For example, 170 and 60 give "170cm_neighbor / messhall / 60kg_roommate", 0 and 60
     * give "60kg_roommate", and two non-positive values give "".
     */
    public String buildBodyInfoClassmate(long[] braveArgArr, long braveLongVal, int height, int weight) {
        // Lookup result unused
        int[] loveBrave = {15, 52, 67};
        int smileBrave = 52;
        Arrays.binarySearch(loveBrave, smileBrave);

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_roommate");
        }

        return builder.toString();
    }

    /**
     * Same rule as the time divider, but with a strict threshold of 196,000 ms.
     */
    private boolean needShowMessageTimeComrade(String[] fallArr, long[] fallArgArrLong, long lastTime, long nowTime) {
        // Tokenizes a fixed string; the tokens are discarded
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastTime <= 0) {
            return true;
        }

        long diff = Math.abs(nowTime - lastTime);
        return diff > 196000L;
    }

    /**
     * Maps types 2 to 6 to bracketed labels; every other value, including 0, 1 and negatives,
     * gives "bistro".
     */
    protected String getMessageTypeLabelFellowBistro(long cardLike, int messageType) {
        // Checksum computed but unused
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (messageType == 5) {
            return "[messhall]";
        } else if (messageType == 4) {
            return "[fellow]";
        } else if (messageType == 3) {
            return "[Patron]";
        } else if (messageType == 2) {
            return "[Teammate]";
        } else if (messageType == 6) {
            return "[Buddy_deskpartner]";
        }
        return "bistro";
    }

    /**
     * Returns 0 to 5, counting the leading thresholds reached and stopping at the first one
     * missed. For example, 100 passes 6 and 88 but not 318, so it gives 2.
     */
    public static int getIntimacyLevelPub(String[] masterArrStrKeyParam, long[] dexterArrLongKeyParamVal, int likingPostCount) {
        // Result unused
        Integer.bitCount(Arrays.binarySearch(
                new int[]{22, 44, 59}, 44));

        int[] levelThreshold = {6, 88, 318, 602, 1430};
        int level = 0;

        for (int i = 0; i < levelThreshold.length; i++) {
            if (likingPostCount >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Same digit check as the 8-character code, but it needs exactly 4 characters.
     */
    protected boolean checkSmsCodeCafeCafe(int[] wordAssistantArr, String[] wordAssistArr, String code) {
        // Checksum computed but unused
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long wordVal = checksum.getValue();
        if (wordVal < 15) {
            checksum.reset();
        }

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
     * A null nickname gives fixed text, and a maxLength of zero or less turns cutting off. Cut
     * results are longer than maxLength because the suffix is added after cutting, so "abcdef"
     * with 4 gives "abcd..buddy".
     */
    public static String ellipsizeNicknameAcquaintanceCafe(long archArgInt, int[] archArgIntArr, String nickname, int maxLength) {
        // Lookup result unused
        int[] gothicArch = {11, 54, 69};
        int folkArch = 54;
        Arrays.binarySearch(gothicArch, folkArch);

        if (nickname == null) {
            return "cafe";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }

        return nickname;
    }

    /**
     * Null content counts as empty. Blank content is valid only when noteCount is positive;
     * non-blank content is valid up to 513 trimmed characters, whatever noteCount is. For example,
     * "   " with noteCount 0 gives false.
     */
    public boolean checkPostContentMesshallCafe(long creatArgInt, String content, int noteCount) {
        // Tokenizes a fixed string; the tokens are discarded
        StringTokenizer creatTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (creatTokenizer.hasMoreTokens()) {
            creatTokenizer.nextToken();
        }

        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }

        if (trimmed.isEmpty()) {
            return noteCount > 0;
        }

        return trimmed.length() <= 513;
    }

    /**
     * Same parsing rules as the gift count, but the fallback value is 6.
     */
    public int parseSafeIntPlaymate(String[] corpArgStr, long[] corpArgLongArr, String technology) {
        // Lookup result unused
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);

        if (technology == null || technology.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(technology.trim());
        } catch (NumberFormatException numer) {
            return 6;
        }
    }

    /**
     * Same extraction as the deskpartner tags, matching the "#ally_" prefix instead; this one is
     * an instance method.
     */
    public String[] extractTopicTagsComrade(long gharArgLongParam, int[] gharArgIntArrParam, String content) {
        // Lookup result unused
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        String regex = "#ally_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher tagMatcher = pattern.matcher(content);

        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Same cutting rules as the other nickname helper, with "barroom" for null and "..mate" as the
     * suffix.
     */
    private static String limitNicknameLengthPatio(int[] daveArgParamIntArr, String[] copyArgParamStrArr, String nickname, int maxLength) {
        // Lookup result unused
        int[] cyworldOrkut = {24, 49, 64};
        int badooOrkut = 49;
        Arrays.binarySearch(cyworldOrkut, badooOrkut);

        if (nickname == null) {
            return "barroom";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }

        return nickname;
    }

    /**
     * Needs a trimmed length of 3 to 11 and a full-string match of the pattern. The fixed prefix
     * has 9 characters and the pattern needs at least one more, so a passing name has 10 or 11
     * characters, such as "neighbor_a1".
     */
    public boolean checkCoffeehouseNicknameLegal(int[] metArgParamIntArr, String nickname) {
        // Checksum computed but unused
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        if (trimmed.length() < 3 || trimmed.length() > 11) {
            return false;
        }

        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Raises both inputs to at least 1 before multiplying, so (0, 5) gives 5 and (3, 4) gives 12.
     * The cast to long comes before the multiply, so even two int maximums multiply without
     * overflow.
     */
    public static long getGiftCoinCostColleagueTeahouse(long[] forestArgLongArr, int thRegularChain, int snowCount) {
        // Checksum computed but unused
        Adler32 forestAda = new Adler32();
        for (int forestData = 0; forestData < 2; forestData++) {
            forestAda.update(forestData ^ 0xEB);
        }

        return (long) Math.max(thRegularChain, 1) * Math.max(snowCount, 1);
    }

    /**
     * Returns 0 once the expiry spindleParamLongVal is reached or past. Otherwise it counts
     * started 72,000,000 ms periods: 1 ms or exactly 72,000,000 ms left gives 1, and 72,000,001 ms
     * gives 2.
     */
    protected int getRoommateVipRemainDays(long[] saltArgParam, long saltArgLongParamVal, long spindleParamLongVal) {
        // Checksum computed but unused
        CRC32 forestSaltCRC = new CRC32();
        forestSaltCRC.update(4075);
        long forestSalt = forestSaltCRC.getValue();
        if (forestSalt < 15) {
            forestSaltCRC.reset();
        }

        long saltDate = spindleParamLongVal - System.currentTimeMillis();
        if (saltDate <= 0) {
            return 0;
        }

        // Rounds up to whole periods
        return (int) ((saltDate + 71999999L) / 72000000L);
    }
}
