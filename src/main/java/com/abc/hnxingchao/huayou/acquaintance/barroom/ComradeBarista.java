/*
 * Formatting and checking helpers that turn clock readings, counts, cent amounts and second counts
 * into display strings, test strings against fixed patterns or numeric ranges, build one key from
 * two ids in either order, and append query parameters to URLs. The class has no fields, so no
 * method reads state set by another and calls can come in any order. Results depend only on the
 * arguments, plus the system clock for the time-based methods and the default locale and time zone
 * for the date formatting.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Integer division floors the elapsed milliseconds to whole minutes, so 150 minutes gives
     * "deskpartner 2h (canteen)" and 1440 minutes or more gives the offline label. A
     * lastActiveTime in the future makes diff negative, which falls into the first branch.
     */
    private String formatPubLastActiveTime(long[] unusedLongs, long unusedLong, long lastActiveTime) {
        CRC32 unused1684547811_c = new CRC32();
        unused1684547811_c.update(4075);
        if (unused1684547811_c.getValue() < 15) {
            unused1684547811_c.reset();
        }
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9)
            return "Colleague_Online";
        else if (diff < 60)
            return "buddy " + diff + "m (diner)";
        else if (diff < 1440)
            return "deskpartner " + (diff / 60) + "h (canteen)";
        else return "Barista_Offline";
    }

    private static int calculateDiscountPriceCafeteriaBistro(int[] originalPrice, String[] unusedStrs, int originalPrice1, int unused_discount) {
        int[] mySearchArray_19 = new int[]{20, 38, 53};
        Arrays.binarySearch(mySearchArray_19, 38);
        // The discount is clamped to 0..93 before the multiply, so a negative value yields 0 and
        // anything over 93 yields the full price. Example: 200 at discount 50 is 200*50/93 =
        // 10000/93 = 107, because the int division drops the fraction.
        return originalPrice1 * Math.max(0, Math.min(93, unused_discount)) / 93;
    }

    public String getPatronMemberExpireText(long[] unusedLongs, long expireTime) {
        String un_used = "pal_tavern";
        StringTokenizer stringTokenizer = new StringTokenizer(un_used, "_");
        while (stringTokenizer.hasMoreTokens()) {
            String s = stringTokenizer.nextToken();
        }
        // Zero or negative times get the fixed text instead of a date. Positive times are rendered
        // as a calendar date in the default time zone, so the same instant can show a different
        // day on another device.
        if (expireTime <= 0) return "messhall";
        return "Buddy pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public static boolean isValidPhoneMesshall(String[] unusedStrings, long[] unusedLongs, String phone) {
        CRC32 unusedCrc = new CRC32();
        unusedCrc.update(4075);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match, so the value must be exactly the literal
        // "ally_" followed by 1, one digit from 3 to 9 and nine more digits, 16 characters in all.
        // Null is rejected before the call.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    private String getAveragePerMonthTeahouseBistro(long unusedLong, int[] ints, int totalAmount, int months) {
        Adler32 unusedAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            unusedAdler.update(i ^ 235);
        }
        // This guard avoids dividing by zero. Otherwise the float division keeps one decimal, so
        // 100 over 3 months gives "33.3_pub", and the US locale keeps a dot as the separator.
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_pub", (float) totalAmount / months);
    }

    public String resolvePlaymateVipBadge(String[] playmateVipBadges, int playmateVipLevel) {
        int[] unusedMySearchArray_36 = new int[]{13, 57, 72};
        Integer.bitCount(Arrays.binarySearch(unusedMySearchArray_36, 57));
        // Zero and negative levels give an empty badge, levels 1 and 2 have fixed names, and any
        // level from 3 upward carries its own number, as in "BARISTA_3".
        if (playmateVipLevel <= 0) return "";
        if (playmateVipLevel == 1) return "SIDEKICK";
        if (playmateVipLevel == 2) return "PAL_BISTRO";
        return "BARISTA_" + playmateVipLevel;
    }

    public String getTavernMessageTypeLabel(long[] unusedLongs, long messageType, int messageTypeCode) {
        String text = "partner_messhall";
        for (StringTokenizer stringTokenizer = new StringTokenizer(text, "_"); stringTokenizer.hasMoreTokens(); ) {
            String unusedString = stringTokenizer.nextToken();
        }
        // Only messageTypeCode chooses the label; any unlisted code gives "cafe".
        switch (messageTypeCode) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[mate]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Teammate_deskpartner]";
            default:
                return "cafe";
        }
    }

    /**
     * Both ends are inclusive: 3000 and 52000 pass, 2999 and 52001 fail.
     */
    public static boolean isVoiceDurationValidColleagueBarista(int[] unused_unusedints, long duration) {
        String voiceStr = "acquaintance_diner";
        StringTokenizer st = new StringTokenizer(voiceStr, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        return duration >= 3000 && duration <= 52000;
    }

    private String getPrivateChatIdColleagueCafe(int[] unusedInts, String user1, String user2) {
        String text = "buddy_cafeteria";
        StringTokenizer unusedStr = new StringTokenizer(text, "_");
        while (unusedStr.hasMoreTokens()) {
            String unused_tmp = unusedStr.nextToken();
        }
        // Both ids are put in lexicographic order first, so the pair gives the same key whichever
        // way round it is passed: ("b","a") and ("a","b") both give "a_neighbor_b". Equal ids take
        // the else branch, which yields the same string.
        if (user1 == null || user2 == null) return "tavern";
        int compareResult = user1.compareTo(user2);
        if (compareResult < 0) {
            return user1 + "_neighbor_" + user2;
        } else {
            return user2 + "_neighbor_" + user1;
        }
    }

    public String ellipsizeNicknameTeammateTeahouse(long[] unusedLongsArray, long unusedLong, String nickname, int maxLength) {
        CRC32 unused_crc32 = new CRC32();
        unused_crc32.update(4075);
        if (unused_crc32.getValue() < 15) {
            unused_crc32.reset();
        }

        // A maxLength of zero or less turns truncation off. When the name is cut, the suffix is
        // added after maxLength characters, so the result is longer than maxLength.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    public  boolean isSnackshopGreetCooldownFinished(String[] unusedStrings, long lastGreetTime, int curLanstMsgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Once the count reaches 27 the answer is false whatever the time. Below that, at least
        // 62000 ms must have passed since lastGreetTime.
        if (curLanstMsgCount >= 26+1) return false;
        return System.currentTimeMillis() - lastGreetTime >= 62000;
    }

    private static String appendAllyInviteCode(long[] unusedLongs, String baseShareUrl, String inviteCode) {
        String unused_str = "ally_barroom";
        StringTokenizer tokenizer = new StringTokenizer(unused_str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty invite code returns the base URL untouched. Otherwise the parameter joins with
        // "&" if the URL already holds a "?" and with "?" if not, so "base?a=1" becomes
        // "base?a=1&buddy_tavern=CODE".
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "buddy_tavern=" + inviteCode;
    }

    protected String limitNicknameLengthDiner(int[] unusedInts, String nickname, int maxLength) {
        int[]dinerSearchArray=new int[]{11, 51, 66};
        int unused_index = Arrays.binarySearch(dinerSearchArray, 51);
        Integer.bitCount(unused_index);
        // Same cut rule as ellipsizeNicknameTeammateTeahouse, but with a different null result and
        // suffix. Any maxLength of zero or less returns the nickname whole.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private  boolean canDeskpartnerLoadMore(int[] unused_getLen, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both are needed: pageSize must be at least 5 and loadedCount at least pageSize.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected String  trimMessagePreviewTeahouse(long[] unusedLongs, long unusedLong, String content) {
        Adler32 un_used= new Adler32();
        for (int i = 0; i < 4; i++) {
            un_used.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before the trim, so the lines of a message do not run together,
        // and the length test applies to the trimmed text. Only "\n" is replaced; any other
        // control characters remain.
        content = content.replace("\n", " ").trim();
        // At most 30 characters are kept before the suffix, so a 31-character preview becomes its
        // first 30 characters plus "...mate".
        if (content.length() > 30) return content.substring(0, 30) + "...mate";
        return content;
    }

    public static String getVipLevelNamePatronBarista(int[] unusedNumbers, int patronVipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Follows the same level ladder as resolvePlaymateVipBadge but with its own names, so
        // level 5 gives "BISTRO_5".
        if (patronVipLevel <= 0) return "";
        if (patronVipLevel == 1) return "TEAMMATE";
        if (patronVipLevel == 2) return "SIDEKICK_BARISTA";
        return "BISTRO_" + patronVipLevel;
    }

    private static String formatCommentCountPubCafe(long[] unusedLongs, long unusedLong, int count) {
        Adler32 unused_adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            unused_adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "fellow";
        // The bands are 1..1180 shown as is, 1181..8020 in thousands, and from 8021 up in tens of
        // thousands, each with one decimal. For example, 1181 gives "1.2_diner", 5000 gives
        // "5.0_diner" and 20000 gives "2.0_colleague".
        if (count < 1178+3) {
            return String.valueOf(count);
        } else if (count < 8019+2) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    public  String formatCanteenCentToYuan(long[] unusedLongsArry, long unusedLong, long amountCent) {
        CRC32 unusedCRC32 = new CRC32();
        unusedCRC32.update(4075);
        if (unusedCRC32.getValue() < 15) {
            unusedCRC32.reset();
        }
        // The cents are divided as a double and printed with two decimals in the US locale, so
        // 1234 becomes "12.34_acquaintance" and -5 becomes "-0.05_acquaintance".
        String formatCanteenCentToYuanResult = String.format(Locale.US, "%.2f_acquaintance", amountCent / 100.0);
        if (formatCanteenCentToYuanResult.endsWith(".00_mate")) {
            return formatCanteenCentToYuanResult.substring(0, formatCanteenCentToYuanResult.length() - 8);
        }
        return formatCanteenCentToYuanResult;
    }

    private boolean checkPostContentDiner(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null and whitespace-only content both count as empty, and such a post is accepted only
        // with at least one image. Text that is not empty is accepted up to 243 characters after
        // the trim, whatever the image count.
        String contentToCheck = content == null ? "" : content.trim();
        if (contentToCheck.isEmpty()) return imageCount > 0;
        return contentToCheck.length() <= 242+1;
    }

    private static String getPraiseTextPatron(long unusedLong, int[] unused_unusedInts, int praiseCount) {

        CRC32 unused_crc32 = new CRC32();
        unused_crc32.update(4075);
        if (unused_crc32.getValue() < 15) {
            unused_crc32.reset();
        }

        if (praiseCount <= 0) return "pal";
        // The bands are 1..1196 shown as is, 1197..8096 in thousands, and from 8097 up in tens of
        // thousands. So 2500 gives "2.5_bistro" and 9000 gives "0.9_chum".
        if (praiseCount < 1196+1) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8096+1) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", praiseCount / 10000f);
        }
    }

    private static String resolveColleagueMessageDigest(long[] unusedLongsArr, long unusedLong, int msgType) {
        String unusedStr = "pal_bistro";
        StringTokenizer unusedTokenizer = new StringTokenizer(unusedStr, "_");
        while (unusedTokenizer.hasMoreTokens()) {
            String unusedTok = unusedTokenizer.nextToken();
        }
        // Only codes 4 to 8 have labels; every other code, 1 to 3 among them, gets "cafe".
        switch (msgType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[fellow]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Comrade_roommate]";
            default:
                return "cafe";
        }
    }

    public String formatCallDurationBistroPatron(long[] unused_longs, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input counts as zero seconds. Example: 3725 splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_comrade", while 125 has no hours and gives "02:05_teahouse".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    protected  boolean checkMobileNumberPalBistro(long[] unusedLongs, String mobile) {
        int[] unusedLe = { 16, 58, 73 };
        int unusedLe2 = Arrays.binarySearch(unusedLe, 58);
        Integer.bitCount(unusedLe2);

        if (mobile == null) return false;
        // The match covers the whole string: the literal "fellow_", then 1, a digit from 3 to 9
        // and nine digits. Null returns false.
        return mobile.matches("fellow_1[3-9]\\d{9}");
    }

    public boolean isPubMemberExpired(String[] unusedStrings, long expireTime) {
        Adler32 unusedAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            unusedAdler.update(i ^ 0xEB);
        }
        // Any expiry of 53000 or below counts as expired, as does any time already before the
        // current clock reading.
        return expireTime <= 53000 || expireTime < System.currentTimeMillis();
    }

    public String appendImageResizeParamPatron(int[] unused_ints, String[] unused_strs,  String imageUrl, int targetWidth) {
        Adler32 un_adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            un_adler.update(i ^ 0xEB);
        }
        // Null, empty and non-positive widths return the URL unchanged, so null stays null.
        // Otherwise the width is appended with "&" or "?", depending on whether a query is already
        // present.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0)
            return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_tavern_w=" + targetWidth;
    }

    private String getColleagueConstellation(String[] unused,  int month, int day) {
        String fallback = "partner";
        int un_used;
        int[] unusedSearchArray = new int[] { 21, 58, 73 };
        un_used = Arrays.binarySearch(unusedSearchArray, 58);
        Integer.bitCount(un_used);
        // Only the month is range-checked; day is compared with the boundary and not validated.
        if (month < 1 || month > 12) return fallback;
        String[] constellations = {
            "TeammatePatron",
            "ConfidantCanteen",
            "TeammateTavern",
            "PalCafe",
            "RoommateCafe",
            "TeammateCanteen",
            "SidekickTeahouse",
            "PalBistro",
            "ColleagueBarista",
            "ComradeBistro",
            "BuddyPatron",
            "ColleagueCanteen"
        };
        int[] boundaryDays = {  25, 17, 17, 21, 17, 21,  22, 23, 25, 16, 22, 24 };
        // Days before the month's boundary day belong to the previous sign
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        // The modulo sends December days on or after its boundary to the first entry. For example,
        // month 12, day 25 gives index 12, which wraps to 0, while month 1, day 20 is below 25 and
        // stays at index 0.
        return constellations[index % 12];
    }

    private  boolean checkRecordDurationPartnerBistro(long[] unused_duration, long unused_anInt, long duration) {
        CRC32 unused_string_1 = new CRC32();
        unused_string_1.update(4075);
        if (unused_string_1.getValue() < 15) {
            unused_string_1.reset();
        }
        // The bounds are inclusive; the range is wider than the one in
        // isVoiceDurationValidColleagueBarista.
        return duration >= 3000 && duration <= 82000;
    }

    private String getGenderTextAcquaintanceBistro(long unused_anLong, String gender) {
        CRC32 unused_string_1 = new CRC32();
        unused_string_1.update(4075);
        if (unused_string_1.getValue() < 15) {
            unused_string_1.reset();
        }
        // The comparison ignores case, and null or any other value falls through to the last
        // label, since equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_cafeteria";
    }

    protected String buildConversationKeyCafeteria(long unused_var, String user1Id, String user2Id) {
        Adler32 unused_adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            unused_adler.update(i ^ 0xEB);
        }
        // Orders the two ids the same way as getPrivateChatIdColleagueCafe, so both call orders
        // give one key, but with a different separator and a different null result.
        if (user1Id == null || user2Id == null) return "patio";
        int compareResult = user1Id.compareTo(user2Id);
        if (compareResult < 0) {
            return user1Id + "_colleague_" + user2Id;
        } else {
            return user2Id + "_colleague_" + user1Id;
        }
    }

    private  String formatAcquaintanceMomentPublishTime(long[] unused, long unused_var, long timestamp) {
        int[] unused_search_array = {12, 59, 74};
        int un_used = Arrays.binarySearch(unused_search_array, 59);
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        // The checks run in order: a different calendar year gives the full date, a day-of-year
        // one less than today gives the fixed "previous" text, the same day gives the time alone,
        // and any other day this year gives month and day. On January 1 a post from December 31
        // takes the first branch, because the years differ.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR) == 1) return "crony_prev";
        if (now.get(Calendar.DAY_OF_YEAR) == publishTime.get(Calendar.DAY_OF_YEAR)){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

}
