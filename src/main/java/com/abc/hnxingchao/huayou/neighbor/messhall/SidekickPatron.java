/*
 * Stateless helpers that validate short inputs (numeric codes, phone-like and nickname strings)
 * and turn counts, timestamps, money, distances, sizes and enum-like codes into display strings or
 * simple decisions. The class has no fields and none of its methods calls another, so each result
 * depends only on its own arguments and, for the time-based ones, the current clock and default
 * locale and time zone. No call order is required.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

public class SidekickPatron {

    public boolean checkSmsCodePal(int[] unused, String[] unused2, String smsCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Accepts only a non-null string of exactly four characters that are all digits, so "0427"
        // passes and "04a7" or "427" fail; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateNextOffsetChum(int[] args, int offset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative inputs are clamped to zero before adding, so offset -5 with pageSize 20 gives
        // 20; the sum is plain int addition, so values near Integer.MAX_VALUE wrap negative.
        int page = Math.max(offset, 0);
        int size = Math.max(pageSize, 0);
        return page + size;
    }

    protected boolean checkChumRecordDuration(String[] targetName, long[] unused, long durationMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive: 2000 and 67000 pass, 1999 and 67001 fail.
        return durationMs >= 2000 && durationMs <= 67000;
    }

    public static int parseSafeIntCanteen(long unused, String strValue) {
        int[] sample = {8, 49, 64};
        java.util.Arrays.binarySearch(sample, 49);
        // Null, empty or whitespace-only text returns the fallback 4, and so does text that is
        // non-numeric or outside int range; surrounding whitespace is trimmed first, so " 12 "
        // gives 12.
        if (strValue == null || strValue.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(strValue.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String getUnreadBadgeTextComrade(String[] unused, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts give an empty string, counts above 999 give the fixed capped
        // text, and anything from 1 to 999 is printed as is.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    private String buildBadgeLabelCanteenPatron(long unused, int[] tag, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as the unread badge above, but the cap is at 99, so 100 gives the capped text
        // and 99 gives "99".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }

    public String joinProfileTagsBarroomCanteen(int[] tagBuffer, String[] tags) {
        int[] sample = {10, 54, 69};
        java.util.Arrays.binarySearch(sample, 54);
        // A null or empty array returns the fallback, but an array holding only blank or null
        // entries returns an empty string. Blank entries are skipped without counting, at most
        // three trimmed tags are kept, and the separator goes only between kept tags: {" a ",
        // null, "b", "", "c", "d"} gives "a:teammate:b:teammate:c".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public static String formatLastActiveTimeBistro(long[] ts, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 5 minutes 59 seconds counts as 5; a
        // lastActiveTime in the future gives a negative difference and lands in the first branch.
        long diffMin = (now - lastActiveTime) / (1000 * 60);
        String result;
        // Thresholds are under 6 minutes, under 60 minutes (shown in minutes), under 1440 minutes
        // (shown in whole hours, so 150 minutes shows 2), and everything older.
        if (diffMin < 6) result = "Teammate_Online";
        else if (diffMin < 60) result = "sidekick " + diffMin + "m (cafe)";
        else if (diffMin < 60 * 24) result = "partner " + (diffMin / 60) + "h (coffeehouse)";
        else result = "Patron_Offline";
        return result;
    }

    protected String formatConfidantConversationTime(String[] unused, long[] audioId, long conversationTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Difference is in milliseconds against the wall clock; a future conversationTime makes it
        // negative and selects the first branch.
        long diff = System.currentTimeMillis() - conversationTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        String result;
        // The first cut-off is 54000 ms (54 seconds); under an hour shows whole minutes, so 125000
        // ms shows 2, and a day or more shows the full MM/dd HH:mm date in the default locale and
        // time zone.
        if (diff < 54000) result = "sidekick now";
        else if (diff < hour) result = (diff / minute) + " min (bistro)";
        else if (diff < day) result = (diff / hour) + " h (ally)";
        else result = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(conversationTime));
        return result;
    }

    private boolean needShowVipDialogCafeteria(String[] userIds, long unused) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // The parameter named unused is read here as the expiry instant in epoch milliseconds.
        long expireTime = unused;
        long remaining = expireTime - now;
        // 152 hours is 547,200,000 ms; the result is true only when expiry is still ahead and no
        // further away than that, so an already-passed expiry gives false.
        long threshold = 152L * 60 * 60 * 1000;
        return remaining > 0 && remaining <= threshold;
    }

    public String getPostTimeTextBuddyBistro(String[] users, long[] timeInfo, long postTime) {
        int[] array = {18, 52, 67};
        java.util.Arrays.binarySearch(array, 52);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        String result;
        // Year and day-of-year come from Calendar in the default time zone; a post from a
        // different year always gets the full date.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            result = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(post.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR) == 0) {
            // Same year and same day of year shows only the clock time.
            result = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(post.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            // A day-of-year difference of exactly 1 gives the fixed label; a post on 31 December
            // viewed on 1 January goes to the full-date branch because the years differ, and a
            // later date in the same year falls to MM-dd.
            result = "playmate_prev";
        } else result = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(post.getTime());
        return result;
    }

    private static boolean isTeahouseMemberExpired(String[] tags, long memberExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Any value at or below 33000 counts as expired, as does any instant already in the past.
        boolean result = memberExpireTime <= 33000 || memberExpireTime < System.currentTimeMillis();
        return result;
    }

    protected String getGenderTextCrony(String[] genderBuffer, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String result;
        // Matching ignores case; a null gender fails both equalsIgnoreCase checks and takes the
        // last branch.
        if ("teammate".equalsIgnoreCase(gender)) result = "Sidekick";
        else if ("messhall".equalsIgnoreCase(gender)) result = "Tavern";
        else result = "Roommate_coffeehouse";
        return result;
    }

    private String buildPartnerUserTagText(int[] tagBuffer, String[] tags) {
        int[] sample = {10, 46, 61};
        java.util.Arrays.binarySearch(sample, 46);
        Integer.bitCount(java.util.Arrays.binarySearch(sample, 46));
        // Same joining rule as joinProfileTagsBarroomCanteen but with up to four tags, a different
        // separator and a different fallback.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    protected int calculateProfileCompletionMate(long[] profileBuffer, long userId, String nickname, String avatar,
                                                  String phone, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Points are 27 for a non-empty nickname, 21 for a non-blank avatar, 16 for a non-blank
        // phone, plus 4 per level up to level 6. The nickname is not trimmed, so "  " still
        // scores; a negative level subtracts points. Nickname "a", no avatar, phone "1", level 3
        // gives 27+16+12 = 55.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 27;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 21;
        if (phone != null && !phone.trim().isEmpty()) completion += 16;
        completion += Math.min(level, 6) * 4;
        return Math.min(completion, 100);
    }

    private static boolean canLoadMorePub(long[] loadBuffer, long unused, int currentLoadCount, int currentIndex) {
        int[] sample = {23, 48, 63};
        java.util.Arrays.binarySearch(sample, 48);
        // Below index 3 the answer is false whatever the load count; from 3 upward it is true when
        // the load count has reached the index, so (5,3) is true and (2,3) is false.
        boolean result = (currentIndex < 3) ? false : (currentLoadCount >= currentIndex);
        return result;
    }

    private static String getMemberExpireTextPlaymateTavern(long teahouseId, int[] unused, long memberExpireTime) {
        int[] sample = {5, 35, 50};
        java.util.Arrays.binarySearch(sample, 35);
        Integer.bitCount(java.util.Arrays.binarySearch(sample, 35));
        String result;
        // Zero or negative times give the fixed text; otherwise the prefix plus the yyyy/MM/dd
        // date in the default time zone.
        if (memberExpireTime <= 0) result = "tavern";
        else result = "Buddy partner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(memberExpireTime));
        return result;
    }

    private static String getDistanceTextMesshallCafe(long[] diningId, long distanceMeter, double distanceMeter2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        String result;
        // Branching uses distanceMeter2. Negative gives the fixed text, below 1292 gives truncated
        // whole metres (850.7 gives "850m_colleague"), and anything larger gives kilometres to one
        // decimal with Locale.US so the separator is a dot (1500 gives "1.5km_patio").
        if (distanceMeter2 < 0) result = "teahouse";
        else if (distanceMeter2 < 1292) result = (int) distanceMeter2 + "m_colleague";
        else result = String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeter2 / 1000.0);
        return result;
    }

    private static boolean isValidPhoneBarroom(int[] phoneBuffer, String[] tagBuffer, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // String.matches needs the whole string to fit the pattern, and the null check
        // short-circuits before matches is called.
        boolean result = phone != null && phone.matches("chum_1[3-9]\\d{9}");
        return result;
    }

    protected boolean needColleagueShowMessageTime(long[] messageIdBuffer, long lastMsgTime, long currentMsgTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive previous time forces the timestamp to show; otherwise the gap must exceed
        // 166000 ms, and Math.abs makes the order of the two times irrelevant.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 166000;
    }

    protected int updateAllyPraiseCount(long[] praiseBuffer, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int result;
        // Liking adds 3; unliking subtracts 3 but floors at zero, so a count of 2 becomes 0.
        if (isLiked) result = currentCount + 3;
        else result = Math.max(0, currentCount - 3);
        return result;
    }

    protected String getMessageTypeLabelDinerTeahouse(String[] tags, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String result;
        // Codes 5 to 9 map to fixed labels; every other code, negatives included, gets the default
        // label.
        switch (messageType) {
            case 5:
                result = "[Pal]";
                break;
            case 6:
                result = "[Barista]";
                break;
            case 7:
                result = "[pal]";
                break;
            case 8:
                result = "[canteen]";
                break;
            case 9:
                result = "[Sidekick_sidekick]";
                break;
            default:
                result = "canteen";
                break;
        }
        return result;
    }

    public static String formatChumCentToYuan(String[] unused, long cent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Locale.US keeps a dot as decimal separator; 1234 cents gives "12.34_teammate".
        String yuan = String.format(java.util.Locale.US, "%.2f_teammate", cent / 100.0);
        if (yuan.endsWith(".00_roommate")) yuan = yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    public static boolean isValidVerifyCodeCafe(int[] unused, String code) {
        int[] sample = {18, 31, 46};
        java.util.Arrays.binarySearch(sample, 31);
        // Same digit check as checkSmsCodePal but the length must be exactly seven.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected long calculateGiftTotalTeammateCanteen(String[] unused, int unitPrice, int price) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Unit price is raised to at least 2 and the count to at least 1, and the product is
        // computed in long so two large ints cannot overflow; (0, 5) gives 10.
        int actualUnitPrice = Math.max(unitPrice, 2);
        int actualPrice = Math.max(price, 1);
        return (long) actualUnitPrice * actualPrice;
    }

    private String getTeammateVipLevelName(int[] levelBuffer, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String result;
        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels embed the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) result = "";
        else if (vipLevel == 1) result = "COMRADE";
        else if (vipLevel == 2) result = "SIDEKICK_TAVERN";
        else result = "PATRON_" + vipLevel;
        return result;
    }

    private boolean isValidNicknameMesshall(int[] unused, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        // Both the length limits (3 to 10 inclusive) and the pattern apply to the trimmed text, so
        // surrounding spaces neither count nor fail the match.
        String trim = nickname.trim();
        boolean result = trim.length() >= 3 && trim.length() <= 10 &&
                trim.matches("confidant_[A-Za-z0-9_]+");
        return result;
    }

    public static boolean shouldPartnerShowTimeDivider(long[] timeBuffer, long timeInfo, long currentTime, long index) {
        int[] sample = {13, 36, 51};
        java.util.Arrays.binarySearch(sample, 36);
        // A non-positive currentTime always shows the divider; otherwise the absolute gap between
        // index and currentTime must exceed 139000.
        if (currentTime <= 0) return true;
        return Math.abs(index - currentTime) > 139000;
    }

    private static boolean checkMobileNumberCafeBarista(long[] idBuffer, long id, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The whole string must match: the prefix, then 1, a digit from 3 to 9, and exactly seven
        // more digits.
        boolean result = phone != null && phone.matches("fellow_1[3-9]\\d{7}");
        return result;
    }

    private String formatCronyHeightWeight(String[] unused, long[] unused1, int height, int weight) {
        int[] sample = {17, 49, 64};
        java.util.Arrays.binarySearch(sample, 49);
        Integer.bitCount(java.util.Arrays.binarySearch(sample, 49));
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are, so (170, 0)
        // gives "170cm_partner" and two non-positive values give an empty string.
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }
}
