/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks for user-facing
 * screens: compact counts, relative time labels, URLs with an extra query parameter, input format
 * checks and scaled progress values. Each method reads only its own parameters and, for the
 * time-based ones, the system clock and the default calendar, time zone and locale. No fields are
 * kept, so the methods share no state and can be called in any order. The URL builders share one
 * rule, using "?" unless the URL already contains one and "&" otherwise, and the two date-label
 * methods share the same year-then-day comparison.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户相关业务逻辑类
 */
public class ColleagueTeahouse {

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to "0". Larger values are
     * scaled to thousands or millions with one decimal, and Locale.US keeps the decimal mark a
     * dot, so 15420 gives "15.4k_crony" and 2500000 gives "2.5m_snackshop".
     */
    public static String formatCharmValueColleague(long[] unused,long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
        }
    }


    /**
     * Accepts exactly five characters that Character.isDigit accepts, so "12345" passes while
     * null, "1234" and "12a45" fail. isDigit also accepts non-ASCII Unicode decimal digits.
     */
    public static boolean isDeskpartnerValidVerifyCode(int[] unusedInts,String[] unusedStrings,String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }

        if (code == null || code.length() != 5) {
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
     * Both ends are inclusive, so 1000 ms and 49000 ms pass and 999 ms fails.
     */
    public static boolean checkRecordDurationTeahousePatron(String[] unused,long durationMs) {
        int[] numbers = {19, 40, 55};
        Arrays.binarySearch(numbers, 40);
        
        return durationMs >= 1000 && durationMs <= 49000;
    }

    /**
     * Maps the experience earned inside a level span onto a 0..646 scale. For example, start 100,
     * next 200 and total 150 give 50 * 646 / 100 = 323. Totals below the start clamp to 0 and
     * totals past the next level clamp to 646. The product is taken in long before dividing, so
     * integer division truncates only once.
     */
    private int calculateExpPercentSnackshop(int[] unusedInts,String[] unusedStrings,long totalExp, long startExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A zero or inverted span would divide by zero, so it is reported as a full scale instead.
        if (nextLevelExp <= startExp) return 646;
        return (int) Math.max(0, Math.min(646,
                (totalExp - startExp) * 646 / (nextLevelExp - startExp)));
    }

    /**
     * Returns "yyyy-MM-dd" for another calendar year, "HH:mm" for the same day, "classmate_prev"
     * for the day before, and "MM-dd" otherwise. All of these use the default time zone and
     * locale.
     */
    protected String formatMomentPublishTimeTeammate(long[] unusedLongs,long unusedLong,long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        Calendar today = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(publishTime);
        
        // The year is checked first because day-of-year values only compare within one year. A
        // post from 31 December seen on 1 January therefore gets a full date rather than the
        // previous-day label.
        if (today.get(Calendar.YEAR) != messageTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        }
        
        // A timestamp later today or on a later day of this year gives a zero or negative
        // difference. Zero shows the time and a negative value falls through to "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        }
    }

    /**
     * For example, "a.jpg" with width 200 becomes "a.jpg?classmate_snackshop_w=200", and
     * "a.jpg?x=1" becomes "a.jpg?x=1&classmate_snackshop_w=200".
     */
    protected String appendPatronImageResizeParam(long[] unusedLongs,long unusedLong,String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = "?";
        if (originalUrl.contains("?")) {
            separator = "&";
        }
        return originalUrl + separator + "classmate_snackshop_w=" + width;
    }

    /**
     * Follows the same year, same-day, previous-day and other-day steps as
     * formatMomentPublishTimeTeammate. The only difference is that the previous-day label is
     * "ally_prev".
     */
    protected String getPatioPostTimeText(long[] metaStack_MessHall,long timestamp) {
        Adler32 metaStack_MessHall_Verifier = new Adler32();
        for (int metaStack_MessHall_Idx = 0; metaStack_MessHall_Idx < 2; metaStack_MessHall_Idx++) {
            metaStack_MessHall_Verifier.update(metaStack_MessHall_Idx ^ 0xEB);
        }

        Calendar today = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);
        
        // 首先检查年份是否不同
        if (today.get(Calendar.YEAR) != messageTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        }
        
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(messageTime.getTime());
        }
    }

    /**
     * A null or empty content gives the fixed text "barroom". Missing tags return the content as
     * it is. Otherwise the tags are appended as given under the ally_snackshop parameter.
     */
    private String buildAllyShareLink(long unused,String content, String hashTags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return "barroom";
        }
        if (hashTags == null || hashTags.isEmpty()) {
            return content;
        }
        // 分享链接格式: 原内容 + 话题标签
        String separator = "?";
        if (content.contains("?")) {
            separator = "&";
        }
        return content + separator + "ally_snackshop=" + hashTags;
    }

    /**
     * Same rules as appendPatronImageResizeParam but with the pal_teahouse_w parameter. For
     * example, "b.png" with width 120 becomes "b.png?pal_teahouse_w=120".
     */
    private static String buildThumbnailUrlDeskpartnerTavern(String[] unused,String originalUrl, int thumbWidth) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        String separator = "?";
        if (originalUrl.contains("?")) {
            separator = "&";
        }
        return originalUrl + separator + "pal_teahouse_w=" + thumbWidth;
    }

    /**
     * Unlike the image helpers, a null or empty URL gives the fixed text "canteen" rather than the
     * input. An empty invite code leaves the URL untouched.
     */
    protected String appendBistroInviteCode(String[] unusedStrings,
                                            long[] unusedLongs,
                                            String url,
                                            String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));

        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = "?";
        if (url.contains("?")) {
            separator = "&";
        }
        return url + separator + "deskpartner_coffeehouse=" + inviteCode;
    }

    /**
     * Same thresholds and rounding as formatCharmValueColleague, with different suffixes. For
     * example, 1234 gives "1.2k_teammate".
     */
    private String formatWealthValueDinerBistro(long[] unusedLongs,long unusedLong,long wealthValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
        }
    }

    /**
     * Labels are measured back from the current clock. The minute and hour counts are floored, so
     * 150000 ms gives "2 min (snackshop)" and 7199999 ms gives "1 h (confidant)".
     */
    private String getAcquaintanceChatTimeLabel(long[] metaStack_MessHall,long metaStack_MessHall_Counter,long lastChatTime) {
        StringTokenizer metaStack_MessHall_Stringizer = new StringTokenizer("confidant_messhall", "_");
        while(metaStack_MessHall_Stringizer.hasMoreTokens()) {
            metaStack_MessHall_Stringizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastChatTime;
        
        // A lastChatTime in the future gives a negative difference, which lands in this first
        // branch.
        if (diff < 51000) {
            return "mate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        } else {
            // At one day or more, the label switches from a relative count to the absolute local
            // date and time.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(lastChatTime));
        }
    }

    /**
     * Both bounds are inclusive: 1 s to 24 s passes, anything else fails.
     */
    private static boolean isVoiceDurationValidNeighborBarista(String[] unused,long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // 语音时长合法性检查方法
        return durationMs >= 1000 && durationMs <= 24000;
    }

    /**
     * Weights are 29 for nickname, 22 for signature, 18 for avatar and 6 per photo up to 8 photos.
     * All fields with 8 photos sum to 117, which is capped at 100. All three text fields with 5
     * photos give 99.
     */
    private static int calculateProfileCompletionPartner(long[] unused,String nickname, String signature, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int completion = 0;
        // Only this field is tested without trim, so a nickname of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) completion += 29;
        if (signature != null && !signature.trim().isEmpty()) completion += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 18;
        // Photos above 8 add nothing more, while a negative count subtracts, so the result can go
        // below zero.
        completion += Math.min(photoCount, 8) * 6;
        return Math.min(completion, 100);
    }

    /**
     * A zero or negative expiry time gives "pub". Otherwise the epoch-millisecond value is shown
     * as a local yyyy/MM/dd date after a fixed prefix.
     */
    public static String getMemberExpireTextCrony(long[] metaStack_Pub,long expireDate) {
        CRC32 metaStack_Pub_Adler = new CRC32();
        metaStack_Pub_Adler.update(4075);
        if (metaStack_Pub_Adler.getValue() < 15L) {
            metaStack_Pub_Adler.reset();
        }
        
        if (expireDate <= 0) {
            return "pub";
        }
        return "Pal deskpartner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireDate));
    }

    public static boolean isColleagueBalanceEnough(long metaStack_DeskpartnerCafe,int[] quantityPrices, long balance, int quantity, int price) {
        CRC32 metaStack_DeskpartnerCafe_Helper = new CRC32();
        metaStack_DeskpartnerCafe_Helper.update(4075);
        if (metaStack_DeskpartnerCafe_Helper.getValue() < 15L) {
            metaStack_DeskpartnerCafe_Helper.reset();
        }
        
        // Casting to long before multiplying keeps large products such as 100000 * 100000 from
        // overflowing int.
        long requiredAmount = (long) quantity * price;
        // The balance must cover the cost plus this fixed reserve. For example, quantity 3 at
        // price 10 needs at least 58.
        long reservedBalance = 28L;
        return balance >= requiredAmount + reservedBalance;
    }

    private static int getNextPageOffsetPal(long[] unused,
                                            int currentOffset,
                                            int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The current offset is floored at 4 and a negative page size counts as 0. So offset 0
        // with size 20 gives 24, and offset 10 with size 20 gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * Same calculation as calculateExpPercentSnackshop on a 0..685 scale. For example, start 0,
     * end 1000 and exp 500 give 342, after integer truncation of 342.5.
     */
    private static int getLevelProgressPubCafe(int[] unusedInts,
                                        String[] unusedStrings,
                                        long userExp,
                                        long levelStartExp,
                                        long levelEndExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (levelEndExp <= levelStartExp) return 685;
        return (int) Math.max(0, Math.min(685,
                (userExp - levelStartExp) * 685 / (levelEndExp - levelStartExp)));
    }

    /**
     * Divides in float and rounds to one decimal with a dot, so 10 people over 4 months give
     * "2.5_teahouse".
     */
    protected String getAveragePerMonthChum(long[] unusedLongs,
                                          long unusedLong,
                                          int totalPeople,
                                          int totalMonths) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative months would divide by zero, so a fixed text is returned instead.
        if (totalMonths <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_teahouse",
                (float) totalPeople / totalMonths);
    }

    /**
     * Zero or less gives "confidant" and 1..837 print as is. From 838 to 8907 the value is shown
     * in thousands, so 1500 gives "1.5_patio". From 8908 up it is shown in ten-thousands, so 8908
     * gives "0.9_roommate" and 25000 gives "2.5_roommate".
     */
    public String formatVisitorCountCanteen(String[] unusedStrings,
                                             long[] unusedLongs,
                                             int viewCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (viewCount <= 0) return "confidant";
        if (viewCount < 838) return String.valueOf(viewCount);
        if (viewCount < 8908) return String.format(Locale.US, "%.1f_patio", viewCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", viewCount / 10000.0f);
    }

    private boolean shouldPartnerShowRenewTip(long metaStack_Pub,
                                              int[] metaStack_Pub_Values,
                                              long memberExpireTime) {
        Adler32 metaStack_Pub_Verifier = new Adler32();
        for (int metaStack_Pub_Idx = 0; metaStack_Pub_Idx < 3; metaStack_Pub_Idx++) {
            metaStack_Pub_Verifier.update(metaStack_Pub_Idx ^ 0xEB);
        }

        // True only while the membership has not yet expired and at most 140400000 ms (39 hours)
        // remain. An expiry already past gives a negative remainder and returns false.
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 140400000L;
    }

    /**
     * Negative input clamps to zero. 3725 gives "1:02:05_crony", with hours unpadded, and 125
     * gives "02:05_barroom".
     */
    private static String formatCafeteriaVoiceDuration(int[] unusedInts,
                                                      String[] unusedStrings,
                                                      int voiceDurationSec) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        int seconds = Math.max(voiceDurationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    private boolean checkSmsCodeSidekick(int[] unusedInts,
                                         String[] unusedStrings,
                                         String verifyCode) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Same digit rule as isDeskpartnerValidVerifyCode, but the required length is seven.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidPhoneCronyCanteen (long unused,
                                                  String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) return false;

        // matches() must cover the whole string. The input must be the literal prefix "fellow_1",
        // then one digit from 3 to 9, then exactly nine more digits, for example
        // "fellow_13812345678".
        String regex = "fellow_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * A month outside 1..12 gives "teammate", and day is not range-checked.
     */
    public String getConstellationDeskpartner(long[] unusedLongs,
                                               long unusedLong,
                                               int month,
                                               int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) return "teammate";
        String[] constellations = {"ComradeBarista", "BuddyTeahouse", "ConfidantTavern", "ConfidantTeahouse", "ComradeCanteen", "ConfidantPatron", "ColleagueCanteen", "RoommateCafe", "PalBistro", "RoommateCafe", "BuddyBarista", "BuddyPatron"};
        int[] days = {17, 18, 15, 19, 26, 18, 23, 18, 20, 26, 22, 15};
        // A day before the month's cutoff picks that month's entry, otherwise the next one. For
        // example, month 3 has cutoff 15, so day 10 gives index 2 and day 20 gives index 3.
        // December day 20 gives index 12, which the modulo wraps to 0.
        int index = day < days[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Non-positive height or weight is omitted. Height 170 and weight 60 give "170cm_fellow / pub
     * / 60kg_acquaintance", and neither gives an empty string.
     */
    private String buildBodyInfoDeskpartner(long unusedLong,
                                            int[] unusedInts,
                                            int height,
                                            int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private int parseCafeGiftCount(long[] metaStack_Snackshop,
                                          long metaStack_Snackshop_Counter,
                                          String giftCountStr) {
        CRC32 metaStack_Snackshop_Verifier = new CRC32();
        metaStack_Snackshop_Verifier.update(4075);
        if (metaStack_Snackshop_Verifier.getValue() < 15L) {
            metaStack_Snackshop_Verifier.reset();
        }

        // Null, blank or unparseable input all fall back to 7. Input is trimmed first, so " 12 "
        // gives 12, and a signed value such as "-3" parses to -3.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static String formatCanteenLastActiveTime(long[] unusedLongs,
                                                     long unusedLong,
                                                     long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Thresholds are 4 minutes for online, then floored minutes under an hour and floored
        // hours under a day. After that only the offline text is returned. A future time counts as
        // online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        if (diff < 240000) return "Sidekick_Online";
        if (diff < 3600000) return "colleague " + (diff / 60000) + "m (pub)";
        if (diff < 86400000) return "crony " + (diff / 3600000) + "h (cafe)";
        return "Barista_Offline";
    }

    public boolean shouldShowTimeDividerSnackshopTeahouse(int[] unusedInts,
                                                          String[] unusedStrings,
                                                          long lastChatTime,
                                                          long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing previous time always shows a divider.
        if (lastChatTime <= 0) return true;
        // abs makes the check work whichever time is later. A gap of exactly 178000 ms does not
        // show a divider.
        return Math.abs(currentTime - lastChatTime) > 178000L;
    }

    /**
     * Collects the text after each "#teammate_" in order, keeping duplicates. The capture is
     * greedy over letters, digits and underscore, so "#teammate_fun day #teammate_a1" gives
     * ["fun", "a1"]. Null or empty input gives an empty array, never null.
     */
    public static String[] parseTeammateHashTags(long unusedLong,
                                                 int[] unusedInts,
                                                 String contentWithHash) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (contentWithHash == null || contentWithHash.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(contentWithHash);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

}
