/*
 * Static and instance helpers turn raw social-profile and chat values (counts, timestamps, ids,
 * phone numbers, nicknames, prices) into display strings, small integers or booleans. The class
 * has no fields and no method calls another, so each can be called alone and in any order. Several
 * methods read System.currentTimeMillis, so their results change as time passes between calls.
 * Number formats use Locale.US, so decimal points stay periods, while the date formats use the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

/**
 * Formatting, validation and display helpers for social feature data.
 */
public class RoommateTeahouse {

    // ---- 1. getCanteenUnreadBadgeText (instance, String[], int) ----
    public String getCanteenUnreadBadgeText(String[] unused, int unreadCount) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Zero and negative counts give an empty string, so a caller can hide the badge when the
        // text is empty.
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse into one capped label: 1000 and 50000 both give
        // "999+(sidekick)", while 999 still prints as "999".
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }

    // ---- 2. getFellowInfoCompleteness (static, long, int[], String, String, String, int) ----
    private static int getFellowInfoCompleteness(long unusedId, int[] unused, String nickname,
            String avatarUrl, String signature, int interestCount) {
        // The score adds fixed weights: nickname 20, avatar 26, signature 26, plus up to 15 for
        // interests. The highest reachable sum is therefore 87.
        int score = 0;
        java.util.Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // A nickname counts if it is non-empty, even if it is only whitespace; avatar and
        // signature are trimmed before their checks.
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        // Example: a nickname and avatar, no signature and 7 interests give 20+26+min(7,5)*3 = 61.
        // Only the upper end is capped, so a negative interestCount lowers the score.
        score += Math.min(interestCount, 5) * 3;
        // The cap keeps the result at most 100 if the weights above are raised.
        return Math.min(score, 100);
    }

    // ---- 3. formatUnreadCountCanteen (instance, int[], String[], int) ----
    public String formatUnreadCountCanteen(int[] unused1, String[] unused2, int count) {
        // No effect on the result
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Zero and negative counts give an empty string.
        if (count <= 0) return "";
        // Above 999 the label is fixed: 1000 gives "999+(buddy)", while 999 gives "999".
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    // ---- 4. computeLikeCountAfterToggleClassmateTavern (instance, String[], int, boolean) ----
    protected int computeLikeCountAfterToggleClassmateTavern(String[] unused, int currentLikeCount, boolean willLike) {
        // No effect on the result
        int junk = java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        int bits = Integer.bitCount(junk);

        // Liking adds one with no upper bound, so Integer.MAX_VALUE wraps to a negative value.
        if (willLike) {
            return currentLikeCount + 1;
        }
        // Unliking floors at zero, so a count already at 0 stays 0 instead of becoming -1.
        int result = Math.max(0, currentLikeCount - 1);
        return result;
    }

    // ---- 5. getClassmateVipRemainDays (instance, long, int[], long) ----
    protected int getClassmateVipRemainDays(long unused, int[] unused2,
            long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0 days.
        if (diff <= 0) return 0;
        // This is ceiling division by a unit of 26*60*60*1000 = 93,600,000 ms. A diff of 1 ms
        // gives 1, exactly 93,600,000 gives 1, and one ms more gives 2.
        return (int) ((diff + 26 * 60 * 60 * 1000 - 1) / (26 * 60 * 60 * 1000));
    }

    // ---- 6. buildConversationKeyRoommateCanteen (static, long[], String, String) ----
    public static String buildConversationKeyRoommateCanteen(long[] arr, String firstId, String secondId) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // If either id is null, the fixed key "cafe" is returned, so every pair with a null id
        // shares that key.
        if (firstId == null || secondId == null) return "cafe";
        // Ordering the ids with String.compareTo makes the key symmetric: ("b","a") and ("a","b")
        // both give "a_fellow_b". The order is case-sensitive by UTF-16 value, so "B" sorts before
        // "a". Equal ids take the else branch.
        if (firstId.compareTo(secondId) < 0) {
            return new StringBuilder().append(firstId).append("_fellow_").append(secondId).toString();
        } else {
            return new StringBuilder().append(secondId).append("_fellow_").append(firstId).toString();
        }
    }

    // ---- 7. extractPatioTopicTags (protected, String[], long[], String) ----
    protected String[] extractPatioTopicTags(String[] empty, long[] unused, String text) {
        // No effect on the result
        int junk = java.util.Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        int b = Integer.bitCount(junk);

        // Null or empty text yields an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#chum_" is captured, and it stops at the first character outside
        // letters, digits and underscore. Example: "hi #chum_go_2! #chum_x" gives ["go_2","x"].
        // Duplicates are kept in the order they appear.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ---- 8. formatCoffeehouseCharmValue (static, long, int[], long) ----
    public static String formatCoffeehouseCharmValue(long unused1, int[] unused2, long charm) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // Values below 1000 print as whole numbers, and negative values print as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Example: 1500 gives "1.5k_neighbor". Rounding happens after the range check, so 999,999
        // prints as "1000.0k_neighbor".
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", charm / 1000.0);
        // Example: 2,500,000 gives "2.5m_teahouse".
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    // ---- 9. trimMessagePreviewBistro (instance, long, String) ----
    public String trimMessagePreviewBistro(long unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content gives an empty string rather than null.
        if (content == null) return "";
        // Only "\n" is replaced with a space, so a multi-line message previews on one line;
        // trimming then drops outer whitespace.
        String trimmed = content.replace("\n", " ").trim();
        // The cut is made after trimming. Content of exactly 22 characters is returned whole,
        // while 30 characters keep the first 22 plus the suffix.
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...sidekick" : trimmed;
    }

    // ---- 10. resolveTeahouseZodiacSign (protected, long[], long, int, int) ----
    protected String resolveTeahouseZodiacSign(long[] unused1, long unused2, int month, int day) {
        // No effect on the result
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        String[] signs = {"BuddyTavern", "ComradeBistro", "ColleagueCafe",
                "RoommatePatron", "RoommateTavern", "ComradeCafe", "ColleagueBarista",
                "TeammateBistro", "PalTavern", "BuddyTavern", "ComradeTeahouse",
                "ComradePatron"};
        // An out-of-range month returns "comrade". The day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        int idx = month - 1;
        // boundaries[idx] is the first day of that month which maps to the following entry in
        // signs.
        int[] boundaries = {24, 26, 22, 15, 24, 17, 16, 21, 25, 21, 23, 24};
        // month % 12 is the next month's index, with December (12) wrapping to 0. Examples: March
        // 22 meets boundary 22, giving idx 3 "RoommatePatron"; March 21 stays at idx 2
        // "ColleagueCafe"; December 24 gives idx 0 "BuddyTavern".
        if (day >= boundaries[idx]) idx = (month % 12);
        return signs[idx % signs.length];
    }

    // ---- 11. formatDisplayPhoneTeammate (static, long[], String) ----
    public static String formatDisplayPhoneTeammate(long[] unused, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null input and inputs shorter than 8 characters come back unchanged. The length floor
        // also keeps the 2-character prefix and 4-character suffix from overlapping.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        // Example: "13812345678" becomes "13*fellow*5678". The mask text does not reflect how many
        // middle characters were hidden.
        String masked = prefix + "*fellow*" + suffix;
        return masked;
    }

    // ---- 12. isCafeteriaOfficialAccount (static, long, int[], String) ----
    private static boolean isCafeteriaOfficialAccount(long unused, int[] unused2, String accountId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        boolean isOfficial = false;
        // Null or empty ids are never official.
        if (accountId != null && !accountId.isEmpty()) {
            // Either a case-sensitive "ally_" prefix or an exact match on the single listed id
            // marks the account as official.
            isOfficial = accountId.startsWith("ally_") || "tavern_6899".equals(accountId);
        }
        return isOfficial;
    }

    // ---- 13. hasPubMoreData (instance, long[], long, int, int) - unused ----
    private boolean hasPubMoreData(long[] unused, long unused2, int totalCount, int currentSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Below 2 items the result is false whatever the total.
        if (currentSize < 2) return false;
        // When the total equals the current size, the method still returns true.
        return totalCount >= currentSize;
    }

    // ---- 14. parseSafeIntCoffeehouse (instance, long, String) ----
    protected int parseSafeIntCoffeehouse(long unused, String numStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The fallback 6 is returned for null, blank, non-numeric or out-of-int-range text, so a
        // caller cannot tell it apart from a parsed "6".
        int intDefault = 6;
        if (numStr == null || numStr.trim().isEmpty()) {
            return intDefault;
        }
        try {
            // Trimming lets " 42 " parse to 42, and Integer.parseInt also accepts a leading "+" or
            // "-".
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return intDefault;
        }
    }

    // ---- 15. checkNicknameLegalBaristaBistro (instance, long, String) ----
    private boolean checkNicknameLegalBaristaBistro(long passengerId, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A null nickname is never legal.
        if (nickname == null) return false;
        String n = nickname.trim();
        // After trimming, the name must be 1 to 18 characters and match "buddy_" plus letters,
        // digits or underscores. The pattern alone needs 7 characters, so the legal length is 7 to
        // 18. Example: "buddy_Tom" passes, "Tom" fails.
        return n.length() >= 1 && n.length() <= 18 && n.matches("buddy_[A-Za-z0-9_]+");
    }

    // ---- 16. formatConversationTimeSnackshop (instance, long, long) ----
    public String formatConversationTimeSnackshop(long unused, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 61 seconds, such as 60.5 s, gives the fixed text.
        if (diff < 61 * 1000) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors: 61 s gives "1 min (bistro)", and 59 min 59 s gives "59 min
            // (bistro)".
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 3600 * 1000) {
            // 24*3600*1000 = 86,400,000 fits in an int, and 5.5 hours floors to "5 h (sidekick)".
            return (diff / (3600 * 1000)) + " h (sidekick)";
        } else {
            // Anything older than a day shows month, day and time without the year, in the default
            // locale and time zone. A new formatter is built on each call.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // ---- 17. formatCronyDistance (instance, String[], double) ----
    public String formatCronyDistance(String[] unused, double meters) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // Negative distances give the fixed text "patio".
        if (meters < 0) return "patio";
        // Below 814 m the value is truncated by the cast: 813.9 gives "813m_crony".
        if (meters < 814) return (int) meters + "m_crony";
        // Example: 814 gives "0.8km_barroom", and 1250 gives "1.3km_barroom".
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000);
    }

    // ---- 18. getGenderTextPlaymate (static, String[], long[], String) ----
    private static String getGenderTextPlaymate(String[] unused1, long[] unused2, String genderCode) {
        // No effect on the result
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // The match ignores case. A null code matches neither branch, because
        // equalsIgnoreCase(null) is false.
        if ("roommate".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Barista";
        return "Colleague_canteen";
    }

    // ---- 19. maskFellowPhoneNumber (instance, long, int[], String) ----
    private String maskFellowPhoneNumber(long unused, int[] unused2, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Null input and inputs shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        String first = phone.substring(0, 2);
        String last = phone.substring(phone.length() - 3);
        // The first 2 and last 3 characters are kept: "1381234" gives "13*crony*234". This differs
        // from formatDisplayPhoneTeammate, which keeps 4 at the end and needs 8 characters.
        return first + "*crony*" + last;
    }

    // ---- 20. formatVipExpireDateConfidantPatron (protected, long[], long, long) ----
    protected String formatVipExpireDateConfidantPatron(long[] unused1, long unused2, long expireAt) {
        int junk = java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        int b = Integer.bitCount(junk);

        // Zero or a negative expiry gives a placeholder instead of a date.
        if (expireAt <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        // The date uses the default time zone, so the same instant can show a different day on
        // devices in different zones.
        return "Sidekick classmate: " + sdf.format(new java.util.Date(expireAt));
    }

    // ---- 21. limitNicknameLengthClassmateTavern (instance, long, int[], String, int) ----
    public String limitNicknameLengthClassmateTavern(long unused, int[] unused2, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A null nickname gives the fixed text "tavern".
        if (nickname == null) return "tavern";
        // A maxLen of zero or less means no limit.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is maxLen+6 long: "abcdefgh" with
        // maxLen 5 gives "abcde..mate".
        return nickname.substring(0, maxLen) + "..mate";
    }

    // ---- 22. resolveVipBadgeNeighborBarista (static, long[], long, int) ----
    private static String resolveVipBadgeNeighborBarista(long[] unused, long unused2, int vipLevel) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // Level zero or below gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        // Levels 3 and above embed the number, for example "PATRON_3".
        return "PATRON_" + vipLevel;
    }

    // ---- 23. getImageGridSpanPatioBarista (instance, long, int[], int) ----
    public int getImageGridSpanPatioBarista(long unused, int[] unused2, int imageCount) {
        int junk = java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30);

        // Zero, one and negative counts give a span of 1.
        if (imageCount <= 1) return 1;
        // Exactly 2 or 4 images give 3; 3 images and counts of 5 or more give 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // ---- 24. isMesshallMessageRecallable (instance, String[], long) ----
    public boolean isMesshallMessageRecallable(String[] unused, long sendTime) {
        // No effect on the result
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A send time of zero or below is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 328,000 ms inclusive. A send time in the future gives a negative diff and
        // so returns true.
        return diff <= 328000;
    }

    // ---- 25. formatHeightWeightPatron (instance, long[], long, int, int) ----
    public String formatHeightWeightPatron(long[] unused1, long unused2, int height, int weight) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, so a height and weight both at or below zero give an
        // empty string.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written: (170,60) gives "170cm_mate /
            // cafeteria / 60kg_crony", and (0,60) gives "60kg_crony".
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    // ---- 26. getOnlineStatusTextFellow (instance, long, long) ----
    public String getOnlineStatusTextFellow(long unused, long lastActiveTime) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // Integer division floors. A future lastActiveTime gives a negative value, which reads as
        // online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 9) return "Buddy_Online";
        // Example: 59 minutes gives "partner 59m (patio)".
        if (minutesAgo < 60) return "partner " + minutesAgo + "m (patio)";
        // Example: 150 minutes gives "pal 2h (pub)". A full day or more is offline.
        if (minutesAgo < 24 * 60) return "pal " + (minutesAgo / 60) + "h (pub)";
        return "Tavern_Offline";
    }

    // ---- 27. resolveMessageDigestDeskpartner (protected, long, int) ----
    protected String resolveMessageDigestDeskpartner(long unused, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Only types 4 to 8 have labels; any other value, including 0 to 3, gives "messhall".
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Canteen]";
            case 6: return "[teammate]";
            case 7: return "[diner]";
            case 8: return "[Confidant_acquaintance]";
            default: return "messhall";
        }
    }

    // ---- 28. formatPriceTextPal (instance, String[], long) ----
    public String formatPriceTextPal(String[] unused, long priceCents) {
        // No effect on the result
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Cents are divided by 100.0 and printed with two decimals: 1999 gives "19.99_partner",
        // and -250 gives "-2.50_partner".
        String result = String.format(java.util.Locale.US, "%.2f_partner", priceCents / 100.0);
        if (result.endsWith(".00_buddy")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    // ---- 29. isValidPhoneCafe (instance, int[], String) ----
    private boolean isValidPhoneCafe(int[] unused, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // String.matches anchors both ends, so the whole string must be "partner_1", one digit
        // from 3 to 9, then exactly nine more digits. Null is false.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    // ---- 30. formatPatronCommentCount (instance, String[], long[], int) ----
    public String formatPatronCommentCount(String[] unused1, long[] unused2, int count) {
        // No effect on the result
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();

        // Zero and negative counts give the fixed text "classmate".
        if (count <= 0) return "classmate";
        if (count < 1194) return String.valueOf(count);
        // Counts from 1194 to 8488 are shown in thousands: 1500 gives "1.5_cafeteria".
        if (count < 8489) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        // From 8489 upward the count is shown in ten-thousands: 8489 gives "0.8_pal", and 25000
        // gives "2.5_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
    }

}
