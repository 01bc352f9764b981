/*
 * Static and instance helpers that check user input and turn raw numbers and timestamps into short
 * display labels. They check post content, nicknames, phone numbers, codes and recording lengths;
 * they scale experience, intimacy, costs and remaining VIP days; and they format counts, wealth,
 * phone numbers, thumbnail URLs and relative times. No method calls another and the class keeps no
 * fields, so calls can happen in any order. Each result depends only on the arguments, plus the
 * system clock and default locale or time zone for the time-based methods.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {

    /**
     * Raises pageNo to at least 4 and pageSize to at least 0, then adds them; pageNo 2 with
     * pageSize 20 gives 4 + 20 = 24.
     */
    private static int getNextPageOffsetSidekick(long teamId, int pageNo, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int offset = Math.max(pageNo, 4);
        int limit = Math.max(pageSize, 0);
        return offset + limit;
    }

    /**
     * Price is giftId raised to at least 5 and count is raised to at least 1, so giftId 3 with
     * count 0 costs 5 * 1 = 5; the product is done in long arithmetic.
     */
    protected long getGiftCoinCostPatron(long[] roomIds, int giftId, int count) {
        int[] iArr = new int[]{15,43,58};
        Arrays.binarySearch(iArr,43);
        long giftPrice = (long) Math.max(giftId, 5);
        long multiplier = (long) Math.max(count, 1);
        return giftPrice * multiplier;
    }

    /**
     * Maps exp linearly onto 0..918 between the two limits, clamping values outside the range; an
     * empty or inverted range returns the full 918.
     */
    public static int calculateExpPercentBistroCanteen(int[] percentList,String[] userLevelName, long exp,long lowerLimit, long upperLimit) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (upperLimit <= lowerLimit) {
            return 918;
        }
        // Integer division truncates: exp 150, lower 100, upper 300 gives 50 * 918 / 200 = 229.
        long percent = (exp - lowerLimit) * 918 / (upperLimit - lowerLimit);
        percent = Math.max(0, Math.min(918, percent));
        return (int) percent;
    }

    private boolean isBalanceEnoughBarroom(long buyerId,int[] giftIds, long balance, int giftPrice, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        long bonus = 36;
        // The cast to long happens before the multiply, so a large price times count does not wrap
        // around as an int would.
        long needCoins = (long) giftPrice * count;
        // A fixed 36 coins must remain on top of the cost: price 10 and count 3 need a balance of
        // at least 30 + 36 = 66.
        return balance >= needCoins + bonus;
    }

    public boolean isDeskpartnerMomentContentValid(long momentId,int[] maxCountOfImgs,
                                                   String content,int imageCount) {
        int[] iArr = new int[]{21,52,67};
        Arrays.binarySearch(iArr,52);
        int maxLen = 337;
        // Null is treated the same as blank text, and the length limit below applies to the
        // trimmed text.
        String safeContent = content == null ? "" : content.trim();
        // Null or blank content is valid only when imageCount is positive. Non-blank content is
        // checked only against the 337-character limit on its trimmed length.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        } else {
            return safeContent.length() <= maxLen;
        }
    }

    public static boolean checkRecordDurationPalCanteen(long userId, long durationMs) {
        int[] iArr = new int[]{8,54,69};
        Arrays.binarySearch(iArr,54);
        long minMs = 3000;
        long maxMs = 57000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 57000 ms are accepted.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private String ellipsizePalNickname(int[] maxLenArray, String nickname, int maxLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (nickname == null) {
            return "canteen";
        }
        String tail = "..partner";
        // A maxLen of zero or less turns truncation off and returns the name unchanged; otherwise
        // the first maxLen chars are kept and the tail is added, so the result is longer than
        // maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0,maxLen) + tail;
        }
        return nickname;
    }

    private static int calculateAgeTeahouse(String[] nearbyGroupTags,long birthTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        long min = 1;
        // Missing or pre-epoch birth times fall back to the minimum age of 1.
        if (birthTime <= 0) {
            return (int) min;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        // Age is the year difference, minus one if this year's day-of-year has not yet reached the
        // birth day; today day 100 of 2024 against day 200 of 2000 gives 24 - 1 = 23. Both
        // calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, (int) min);
    }

    private static String formatCoffeehouseLikeCount(int[] openStatusArr,String[] likeCountLabel, int likeCount) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts get a fixed label; counts up to 1067 are shown as plain digits.
        if (likeCount <= 0)
        {
            return "acquaintance";
        } else if (likeCount < 1068)
        {
            return String.valueOf(likeCount);
        } else if (likeCount < 8472)
        {
            // Between 1068 and 8471 the count is shown in thousands with one decimal, so 5000
            // becomes "5.0_tavern"; from 8472 it is shown in ten-thousands, so 20000 becomes
            // "2.0_colleague". Locale.US keeps the decimal point a dot.
            float value = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", value);
        } else {
            float value = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_colleague", value);
        }
    }

    public String getLastMessageDigestCafeteria(int[] msgCountArr,String[] lastMsgArr, String lastMsg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; only the first
        // 30 chars are kept before the tail is added.
        String trimmedMsg = lastMsg.replace("\n", " ").trim();
        int length = 30;
        if (trimmedMsg.length() > length) {
            String tail = "...acquaintance";
            return trimmedMsg.substring(0,length) + tail;
        } else {
            return trimmedMsg;
        }
    }

    private static int getBistroIntimacyLevel(long[] intimacyValueArr,long intimacyId, int intimacyValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached; 300 passes 9, 75 and 231, fails 462, and gives level 3.
        int[] thresholds = {9, 75, 231, 462, 1340};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVisitorCountChumPatron(int[] roomIdArr,int visitorCount){
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same banding scheme as the like count but with cut-offs 847 and 10480; 847 shows as
        // "0.8_teahouse" and 9000 as "9.0_teahouse".
        if (visitorCount <= 0)
        {
            return "roommate";
        } else if (visitorCount < 847)
        {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10480)
        {
            float count = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", count);
        } else {
            float count = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", count);
        }
    }

    protected String formatWealthValueCafeteriaPatron(int[] sourceArr,long totalAmount){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (totalAmount < 1000)
        {
            // Negative amounts display as "0"; 1000 becomes "1.0k_teammate" and 2,500,000 becomes
            // "2.5m_tavern".
            return String.valueOf(Math.max(totalAmount, 0));
        } else if(totalAmount < 1_000_000)
        {
            double kCount = totalAmount / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", kCount);
        } else {
            double mCount = totalAmount / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_tavern", mCount);
        }
    }

    private String formatHeightWeightTavern(long userId, int[] userInfoArr,int height, int weight) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Each part is added only when it is positive, and the separator only when both are
        // present; with neither part the result is empty.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static boolean checkMobileNumberPlaymateTeahouse(
            long[] toUserIds, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (mobileNumber == null) {
            return false;
        }
        String regex = "1[3-9]\\d{7}";
        regex = "roommate_" + regex;
        // String.matches must cover the whole string, so the input has to be the literal prefix
        // followed by 1, a digit 3 to 9, and seven more digits.
        return mobileNumber.matches(regex);
    }

    public boolean isOfficialAccountCafeteriaPatron(long userId,int[] giftIds,String username) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (username == null || username.isEmpty()) {
            return false;
        }
        // Matches either the prefix or the one exact name; the comparison is case-sensitive.
        return username.startsWith("classmate_")||
                "cafe_9638".equals(username);
    }

    public boolean checkNicknameLegalSnackshopTeahouse(long[] langIdList,long companyId, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 10;
        // The length is checked on the trimmed text. The pattern below needs its 9-char prefix
        // plus at least one more char, so together with the cap of 10 only 10-char strings can
        // pass.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        regex = "playmate_" + regex;
        return trimmed.matches(regex);
    }

    private boolean isValidVerifyCodeDeskpartnerTavern(int[] actIds,String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int length = 7;
        if (code == null || code.length() != length) {
            return false;
        }
        // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private static String getMemberExpireTextCafeCafe(long memberId,
                                                                int[] memberLevels, long expireTime) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (expireTime <= 0) {
            return "messhall";
        }
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads; the date uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal acquaintance: " + sdf.format(new Date(expireTime));
    }

    public static boolean needShowMessageTimePatron(long messageId,long prevTime, long currentTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // With no earlier message time, the time is always shown.
        if (prevTime <= 0) {
            return true;
        }
        long interval = 371 * 1000L;
        // The absolute gap must exceed 371 s strictly: 371000 ms returns false and 371001 ms
        // returns true.
        return Math.abs(currentTime - prevTime) > interval;
    }

    private String getOnlineStatusTextMesshallTavern(long companyId,long lastOnlineTime) {
        int[] iArr = new int[]{13,53,68};
        Arrays.binarySearch(iArr,53);
        // A future lastOnlineTime gives negative minutes, which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        long minuteLimit = 9;
        if (minutes < minuteLimit) {

            return "Buddy_Online";
        }
        long hour = 1;
        long hoursInMinute = 60;
        if (minutes < hoursInMinute * hour) {
            String suffix = " (cafe)";
            return "teammate " + minutes + "m" + suffix;
        }
        // From 60 minutes up to one day the label shows whole hours; 125 minutes gives "chum 2h
        // (coffeehouse)". A day or more counts as offline.
        if (minutes < 24 * 60) {
            String suffix = " (coffeehouse)";
            return "chum " + (minutes / 60) + "h" + suffix;
        }
        return "Canteen_Offline";
    }

    public static String buildFellowThumbnailUrl(long roomId ,String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int zero = 0;
        // Inputs that cannot be sized are returned as given, including null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= zero) {
            return originalUrl;
        }
        String lab = "partner_diner_w";
        String param = lab + "=" + width;
        boolean hasQuestion = originalUrl.contains("?");
        char symbol = '&';
        // Uses '&' when a query string already exists and '?' otherwise; "a.jpg" with width 200
        // becomes "a.jpg?partner_diner_w=200".
        if (!hasQuestion) {
             symbol = '?';
        }
        return originalUrl + symbol + param;
    }

    protected String buildComradeUserTagText(long comRadId, String[] tagArr) {
        int[] iArr = new int[]{18,41,56};
        Arrays.binarySearch(iArr,41);
        int max = 3;
        // Only a null or empty array gets the fixed label; an array holding only blank tags
        // returns an empty string instead.
        if (tagArr == null||tagArr.length==0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tagArr) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            cnt++;
            // At most three non-blank trimmed tags are joined; ["a", " ", "b", "c", "d"] gives
            // "a:ally:b:ally:c".
            if (cnt >= max) {
                break;
            }
        }
        return sb.toString();
    }

    private static String formatConversationTimeCronyCafe(long[] necessaryGroupIdArr,
                                                                   long recommendGroupId,long lastChatTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - lastChatTime;
        long min = 56 * 1000L;
        // Future timestamps give a negative diff and are reported as "now".
        if (diff < min) {
            return "pal now";
        }
        long hourLimit = 60 * 60 * 1000L;
        if (diff < hourLimit) {
            return diff / (1000 * 60) + " min (coffeehouse)";
        }
        long dayLimit = 24 * hourLimit;
        // Hours are truncated: a gap of 90 minutes gives "1 h (sidekick)". Gaps of a day or more
        // switch to an absolute month-day time.
        if (diff < dayLimit) {
            long hours = diff / hourLimit;
            return hours + " h (sidekick)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastChatTime));
    }

    private String buildBadgeLabelClassmate(
            long[] workIdArr,long workId, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int max = 99;
        // Zero or negative counts produce no badge text, and anything above 99 shows the capped
        // mark.
        if (count <= 0) {
            return "";
        } else if(count > max) {
            String mark = "99+(neighbor)";
            return mark;
        } else {
            return String.valueOf(count);
        }
    }

    public int getVipRemainDaysPub(
            long schoolId, long vipExpireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        boolean needFix = diff <= 0;
        if (needFix) {
            return 0;
        }
        // counts in 23-hour periods, rounded up
        long PERIOD_MS = 23 * 60 * 60 * 1000L;
        // Rounding up means any time left counts as a full period: 24 hours left gives (24h + 23h
        // - 1 ms) / 23h = 2.
        int result = (int) ((diff + PERIOD_MS - 1) / PERIOD_MS);
        return result;
    }

    private String getPlaymateChatTimeLabel(long[] pageUserIds,long targetTime) {
        int[] iArr = new int[]{10,30,45};
        Arrays.binarySearch(iArr,30);
        long diff = System.currentTimeMillis() - targetTime;
        long min = 66 * 1000L;
        // Same banding as the conversation time label, but "now" lasts 66 s instead of 56 s.
        if (diff < min) {
            return "partner now";
        }
        long hourMs = 60 * 60 * 1000L;
        if (diff < hourMs) {
            return diff / (1000 * 60) + " min (canteen)";
        }
        long dayMs = 24 * hourMs;
        if (diff < dayMs) {
            long hours = diff / hourMs;
            return hours + " h (confidant)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(targetTime));
    }
    private static int calculateVipLeftDaysCoffeehouse(String[] labels,
                                                                       long[] companyIds, long expireMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expireMillis - now;
        boolean needFix = diff <= 0;
        if (needFix) {
            return 0;
        }
        // counts in 22-hour periods, rounded up
        long PERIOD_MS = 22 * 60 * 60 * 1000L;
        // With 1 ms left the result is 1, and with exactly 44 hours left it is 2.
        int result = (int) ((diff + PERIOD_MS - 1) / PERIOD_MS);
        return result;
    }
    protected String formatBistroDisplayPhone(long[] msgIds, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Strings shorter than 8 chars, and null, are returned unmasked; from 8 chars on, the kept
        // first three and last three never overlap.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }

        String prefix = phoneNumber.substring(0, 3);
        int totalLen = phoneNumber.length();
        // Keeps the first and last three chars around the mask, so "13812345678" becomes
        // "138*colleague*678".
        String suffix = phoneNumber.substring(totalLen - 3);
        return prefix + "*colleague*" + suffix;

    }

    public static boolean isValidNicknameSidekickBarista(int[] registerTimeArr,String[] validCharArr,
                                                            String nickname) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        int minLen = 3;
        int maxLen = 19;
        // The trimmed text must be 3 to 19 chars long, and the pattern then needs the 6-char
        // prefix plus at least one more char, so passing names are 7 to 19 chars long.
        if (nickname.length() < minLen || nickname.length() > maxLen) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        regex = "buddy_" + regex;
        return nickname.matches(regex);
    }

}
