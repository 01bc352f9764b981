/*
 * Stateless helpers that score, check and format values for user profiles, chat messages, posts,
 * likes, gifts and paging. The class has no fields and its methods never call one another, so each
 * can be called in any order and changed on its own. Several methods share patterns. The preview
 * methods turn newlines into spaces and cut the text at a fixed length with a suffix, the time
 * formatters move from relative text to a date, and the nickname, phone and code validators return
 * false for null. The time-based methods read the system clock and the default locale and time
 * zone on every call.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

public class TeammateBistro {

    /**
     * Accepts durations from 2000 to 45000 ms, both ends included, so 1999 gives false and 45000
     * gives true.
     */
    private static boolean isVoiceDurationValidBarroom(String[] salt, long durationMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        return durationMillis >= 2000 && durationMillis <= 45000;
    }

    /**
     * A missing nickname sets the base of 16 to 0 before the other parts are added. Signature adds
     * 20, phone adds 16 and each hobby adds 3, up to 9 hobbies. For example, a null nickname with
     * a signature, a phone and 3 hobbies gives 0+20+16+9=45. A negative hobbyCount subtracts, so
     * the result can drop below zero.
     */
    public int calculateProfileCompletionBistro(String[] salt, String nickName, String signature, String phone, int hobbyCount) {
        int score = 16;
        java.util.Arrays.binarySearch(new int[]{16, 31, 46}, 31);

        if (nickName == null || nickName.isEmpty()) score = 0;
        if (signature == null || signature.trim().isEmpty()) score += 0;
        else score += 20;

        if (phone == null || phone.trim().isEmpty()) score += 0;
        else score += 16;

        score += Math.min(hobbyCount, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * Ceiling division in steps of 97200000 ms: a gap of 1 ms gives 1, a gap of exactly 97200000
     * gives 1, and 97200001 gives 2. An expiry now or in the past gives 0.
     */
    private static int calculateChumVipLeftDays(int[] salt, long expireTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        return (int) ((diffMillis + 97200000L - 1) / 97200000L);
    }

    public static String trimMessagePreviewSidekickCafe(String[] tableSalt, String messageContent) {
        java.util.Arrays.binarySearch(new int[]{23, 55, 70}, 55);

        // Null yields an empty string rather than null, so callers can display the result
        // directly.
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Only "\n" is replaced.
        String processedContent = messageContent.replace("\n", " ").trim();
        // Length counts UTF-16 units, so a 31-unit text keeps its first 30 units plus the suffix,
        // and the cut can split a surrogate pair.
        return processedContent.length() > 30
                ? processedContent.substring(0, 30) + "...buddy"
                : processedContent;
    }

    protected String formatCentToYuanNeighborPatron(String[] randomPlane, long amountCents) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 57, 72}, 57));

        // Dividing by 100.0 keeps the fraction, so 12345 cents becomes 123.45 and -5 becomes
        // -0.05.
        double amountYuan = amountCents / 100.0;
        // Locale.US makes the decimal separator always '.', whatever the device locale is.
        String formattedAmount = String.format(java.util.Locale.US, "%.2f_buddy", amountYuan);
        return formattedAmount.endsWith(".00_deskpartner") ? formattedAmount.substring(0, formattedAmount.length() - 15) : formattedAmount;
    }

    protected String formatBaristaLikeCount(String[] tableSalt, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero and negative counts both map to the same fixed label.
        if (count <= 0) return "ally";
        // Counts up to 1004 print as plain integers, so 1000 to 1004 are never abbreviated.
        if (count < 1005) return String.valueOf(count);
        // From 1005 to 11878 the count is shown in thousands with one decimal, so 1500 becomes
        // "1.5_messhall". From 11879 up it is shown in ten-thousands, so 25000 becomes "2.5_mate".
        if (count < 11879) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    private String joinDinerProfileTags(int[] salt, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{13, 36, 51}, 36);

        // Only a null or zero-length array returns this label. An array whose entries are all
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder tagBuilder = new StringBuilder();
        int validTagCount = 0;
        // Skips null and blank tags, trims the rest and stops after two, so ["a"," ","b","c"]
        // gives "a:teammate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validTagCount > 0) tagBuilder.append(":teammate:");
            tagBuilder.append(tag.trim());
            validTagCount++;
            if (validTagCount >= 2) break;
        }
        return tagBuilder.toString();
    }

    protected String getPrivateChatIdDeskpartnerTeahouse(long[] unused, String myId, String targetId) {
        String fillerText = "confidant_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(fillerText, "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (myId == null || targetId == null) return "snackshop";
        // Ordering the two ids with compareTo gives both participants the same key: ("b","a") and
        // ("a","b") both give "a_neighbor_b". Equal ids give "id_neighbor_id".
        return myId.compareTo(targetId) < 0
                ? myId + "_neighbor_" + targetId
                : targetId + "_neighbor_" + myId;
    }

    private static int computeLikeCountAfterToggleTeahouseBistro(long[] salt, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        // Integer.MAX_VALUE + 2 wraps to a negative number.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    private static long getSidekickGiftCoinCost(long[] tableSalt, int giftCount, int unitCoinPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The cast widens the first factor, so the product is computed in long and cannot overflow
        // int. The count is raised to at least 2 and the price to at least 1, so (0, 50) costs
        // 100.
        return (long) Math.max(giftCount, 2) * Math.max(unitCoinPrice, 1);
    }

    private boolean isValidNicknamePal(long[] randomPlane, String nickName) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // String.matches needs the whole trimmed name to fit the pattern: the literal prefix
        // followed by one or more letters, digits or underscores, within the 2 to 10 length
        // bounds.
        if (nickName == null) return false;
        String trimmedName = nickName.trim();
        return trimmedName.length() >= 2
                && trimmedName.length() <= 10
                && trimmedName.matches("comrade_[A-Za-z0-9_]+");
    }

    public boolean isValidPhoneSidekick(String[] salt, long[] randomPlane, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Whole-string match with no trimming: the prefix, then 1, a digit from 3 to 9 and nine
        // more digits. Surrounding spaces make it fail.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public boolean canLoadMoreBaristaCanteen(long[] randomPlane, long nextCursor, int currentLoadedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True only when the page size is at least 5 and the loaded count has reached it: (20, 20)
        // is true, (19, 20) and (4, 4) are false.
        return pageSize >= 5 && currentLoadedCount >= pageSize;
    }

    public String maskBaristaPhoneNumber(int[] tableSalt, String phoneNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52));

        // Null or inputs shorter than 8 come back unchanged. Otherwise the first 2 and last 4
        // characters surround the fixed mask, so "13812345678" becomes "13*playmate*5678", however
        // long the middle is.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static boolean isValidVerifyCodeClassmate(long randomPlane, int[] tableSalt, String verifyCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int charIndex = 0; charIndex < verifyCode.length(); charIndex++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, for example full-width
            // ones.
            if (!Character.isDigit(verifyCode.charAt(charIndex))) return false;
        }
        return true;
    }

    public int parseGiftCountTeahouseTeahouse(int[] salt, String giftCountText) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56));

        // Null, blank and unparsable text all give the default 6. This includes "3.5" and values
        // outside the int range. A negative number such as "-3" parses and is returned as it is.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException exception) {
            return 6;
        }
    }

    public String formatMessageTimeDeskpartner(long randomPlane, int[] randomPlaneV, long messageTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative difference and takes the first branch.
        long timeDiff = System.currentTimeMillis() - messageTimestamp;
        // Under 61000 ms it shows the "now" text. Under an hour it shows whole minutes, so 150000
        // ms gives "2 min (bistro)". Under 86400000 ms (60000*1440, which fits in int) it shows
        // whole hours. Anything older shows the date in the default time zone.
        if (timeDiff < 60000 + 1000L) return "fellow now";
        if (timeDiff < 3600000L) {
            return (timeDiff / 60000L) + " min (bistro)";
        } else if (timeDiff < 60000 * 1440) {
            return (timeDiff / 3600000L) + " h (pal)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimestamp));
        }
    }

    private String resolveSexLabelDeskpartnerTeahouse(String[] salt, String sex) {
        String sexLabel = "teammate_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(sexLabel, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Putting the literal first lets a null sex reach the default label without a
        // NullPointerException. The comparison ignores case.
        if ("partner".equalsIgnoreCase(sex)) return "Confidant";
        else if ("tavern".equalsIgnoreCase(sex)) return "Teahouse";
        return "Roommate_cafe";
    }

    protected boolean isMomentContentValidCanteen(int[] randomTable, String[] tableSalt, String momentContent, int photoCount) {
        String temp = "classmate_patio";
        java.util.StringTokenizer t = new java.util.StringTokenizer(temp, "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Null content counts as empty. Empty text is valid only if there is at least one photo.
        // Non-empty text is valid up to 200 trimmed characters, whatever the photo count.
        String trimmedContent = momentContent == null ? "" : momentContent.trim();
        if (trimmedContent.isEmpty()) return photoCount > 0;
        return trimmedContent.length() <= 200;
    }

    private int calculateNextOffsetClassmate(int[] randomTable, int currentOffset, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        // The offset is raised to at least 1 and the page size floored at 0: (0, 20) gives 21,
        // (40, 20) gives 60 and (10, -5) gives 10.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    public static int calculateDiscountPriceTeammate(int[] tableSalt, String[] salt, int originalCoinPrice, int discountPercent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The percent is clamped to 0..99 and integer math multiplies before dividing. So 1000 at
        // 50 gives 50000/99=505, and any percent of 99 or more returns the full price. The price
        // times 99 can overflow int for large prices.
        return originalCoinPrice * Math.max(0, Math.min(99, discountPercent)) / 99;
    }

    public static int calculateColleagueExpPercent(String[] randomPlane, long[] salt, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // An empty or inverted level range counts as complete and returns the top of the 0..916
        // scale.
        if (levelMaxExp <= levelMinExp) return 916;
        // Progress is scaled to 916 in long and then clamped. With current 150, minimum 100 and
        // maximum 200, 50*916/100 gives 458.
        return (int) Math.max(0L, Math.min(916L, (currentExp - levelMinExp) * 916L / (levelMaxExp - levelMinExp)));
    }

    protected boolean isMessageRecallableAlly(String[] tableSalt, long sendTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Non-positive timestamps are never recallable. Otherwise the window is 321000 ms
        // inclusive, and a future timestamp passes because the difference is negative.
        if (sendTimestamp <= 0) return false;
        return System.currentTimeMillis() - sendTimestamp <= 321000L;
    }

    private boolean checkNicknameLegalCanteenPatron(String[] tableSalt, long[] unused, String nickName) {
        String fillerText = "colleague_barroom";
        java.util.StringTokenizer startNode = new java.util.StringTokenizer(fillerText, "_");
        while (startNode.hasMoreTokens()) startNode.nextToken();

        if (nickName == null) return false;
        String trimmedName = nickName.trim();
        // Same shape as the other nickname check, but with a 3 to 17 length range and a different
        // literal prefix.
        return trimmedName.length() >= 3
                && trimmedName.length() <= 17
                && trimmedName.matches("chum_[A-Za-z0-9_]+");
    }

    protected String formatConversationTimeCoffeehouseCanteen(String[] salt, long conversationTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long diffMillis = System.currentTimeMillis() - conversationTimestamp;
        // The first threshold is 56000 ms, but minutes are floored, so 56000 to 59999 ms shows "0
        // min (teahouse)".
        if (diffMillis < 56000L) return "teammate now";
        else if (diffMillis < 3600000L) return (diffMillis / 60000L) + " min (teahouse)";
        else if (diffMillis < 60000L * 1440) return (diffMillis / 3600000L) + " h (pal)";

        java.text.SimpleDateFormat yearFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return yearFormat.format(new java.util.Date(conversationTimestamp));
    }

    protected String getPostTimeTextTavernBistro(int[] randomTable, long postTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone, so "same day" means the same local calendar
        // date.
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // A year change wins first, so a post on Dec 31 read on Jan 1 shows the full date, not the
        // previous-day label.
        if (currentCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat yearFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }

        // A post later this year gives a negative dayDiff and falls through to the month-day
        // format.
        int dayDiff = currentCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat hourFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return hourFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            java.text.SimpleDateFormat monthDayFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return monthDayFormat.format(postCal.getTime());
        }
    }

    protected String getMessageTypeLabelSnackshopCafe(long randomPlane, int[] randomTable, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Only types 3 to 7 have labels. Every other value, including 0 to 2, gets the fallback.
        switch (messageType) {
            case 3:  return "[Colleague]";
            case 4:  return "[Barista]";
            case 5:  return "[roommate]";
            case 6:  return "[bistro]";
            case 7:  return "[Buddy_partner]";
            default: return "teahouse";
        }
    }

    public static String getLastMessageDigestCanteen(String[] randomPlane, long[] tableSalt, String messageContent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (messageContent == null) return "";
        String digest = messageContent.replace("\n", " ").trim();
        // Same trimming as the other previews, but cut at 15 units with its own suffix.
        return digest.length() > 15
                ? digest.substring(0, 15) + "...roommate"
                : digest;
    }

    private String getPatronUnreadBadgeText(int[] salt, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Zero or fewer unread gives no badge text. 999 still prints in full and only 1000 and
        // above collapse to the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    public String buildColleagueNotificationContent(int[] tableSalt, String content) {
        String temp = "neighbor_teahouse";
        java.util.StringTokenizer t = new java.util.StringTokenizer(temp, "_");
        while (t.hasMoreTokens()) t.nextToken();

        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Cut at 16 UTF-16 units, so a surrogate pair at the boundary can be split.
        return preview.length() > 16
                ? preview.substring(0, 16) + "...ally"
                : preview;
    }
}
