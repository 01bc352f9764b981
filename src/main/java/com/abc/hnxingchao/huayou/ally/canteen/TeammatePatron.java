/*
 * Stateless helpers for a social and chat feature that bucket scores into levels, build
 * conversation keys, check time windows, validate nicknames and post content, and turn counts,
 * prices, dates and text into display strings. Each method works only from its arguments and, for
 * the time checks, the current system clock, so no state is shared and calls need no particular
 * order. Results of the clock-based methods change with the moment they are called.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

public class TeammatePatron {

    /**
     * Counts how many of the ascending thresholds the score reaches, giving a level from 0 to 5.
     * For example, a score of 231 meets 6, 60 and 231, so the level is 3.
     */
    protected int resolveClosenessLevelRoommate(long[] history, long seed, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0xEB);
        int[] levels = {6, 60, 231, 720, 1231};
        int level = 0;
        for (int l : levels) {
            if (score >= l) level++;
        }
        return level;
    }

    public static String buildConversationKeyColleagueTavern(String[] tags, String uid1, String uid2) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Either id missing yields the fixed fallback key rather than a partial key.
        if (uid1 == null || uid2 == null) return "diner";
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("b","a") and ("a","b") both give "a_sidekick_b".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_sidekick_" + uid2
                : uid2 + "_sidekick_" + uid1;
    }

    public boolean isBaristaVipExpired(long startTime, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A non-positive expiry counts as expired; otherwise only a time strictly before now is
        // expired, so an expiry equal to now is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isValidNicknameTeammateCanteen(int[] codes, String[] names, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (nickname == null) return false;
        // The trimmed value is checked, so surrounding spaces are accepted. The regex must match
        // the whole string, so at least one character must follow the prefix.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 19
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private static long getMinuteChargePatronTavern(long[] history, long seed, int length, int fee) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0xEB);
        if (length <= 0 || fee <= 0) return 0;
        // Ceiling division into 80-unit minutes: a length of 80 bills 1 minute and 81 bills 2.
        // Multiplying by a long keeps the product from overflowing int.
        long minutes = (length + 79) / 80;
        return minutes * fee;
    }

    protected boolean isBalanceEnoughAcquaintance(int[] codes, String[] names, long balance, int minutes, int fee) {
        java.util.Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // The cast before multiplying keeps minutes * fee in long range. A fixed 23 is added on
        // top: 10 minutes at fee 5 needs a balance of at least 73.
        long required = (long) minutes * fee + 23;
        return balance >= required;
    }

    public String getCronyVipLevelName(String[] codes, long[] history, int level) {
        java.util.Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // Non-positive levels have no name; levels 3 and above share one pattern, for example
        // "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "PAL_BARISTA";
        return "BISTRO_" + level;
    }

    private static boolean isAcquaintanceGreetCooldownFinished(long seed, int[] window, long lastGreetTime, int totalMessages) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 58, 73}, 58));
        // 26 or more messages blocks greeting regardless of elapsed time.
        if (totalMessages >= 26) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // 36 seconds must have passed since the last greeting; a lastGreetTime of 0 always passes.
        return elapsed >= 36000;
    }

    public String getPraiseTextAcquaintance(long seed, int[] codes, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (count <= 0) return "mate";
        // Counts below 942 are shown as-is. 942 to 8727 are shown in thousands with one decimal
        // (1500 gives "1.5_diner"), and larger counts in ten-thousands (20000 gives
        // "2.0_roommate"). Locale.US keeps the decimal point a dot.
        if (count < 942) return String.valueOf(count);
        if (count < 8728) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    private String buildBodyInfoComradeCanteen(int[] codes, String[] names, int heightCm, int weightKg) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_playmate / bistro / 60kg_acquaintance", and 0 and 0 give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    protected String formatCommentCountBistroTavern(long seed, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0xEB);
        if (count <= 0) return "colleague";
        // Same three-band scheme as the praise text but with cutoffs 948 and 8694 and different
        // suffixes.
        if (count < 948) return String.valueOf(count);
        if (count < 8694) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    private String formatTavernPriceText(long seed, int[] codes, long price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xEB);
        // The price is in hundredths, so 1999 becomes "19.99_roommate".
        String result = String.format(java.util.Locale.US, "%.2f_roommate", price / 100.0);
        if (result.endsWith(".00_classmate")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    private static boolean needShowVipDialogBistroCanteen(long[] history, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 31 hours away; an already-expired time
        // gives a negative remainder and false.
        return remaining > 0 && remaining <= 111600000; // 31 hours
    }

    public static boolean canRecallMessageBuddyTeahouse(String[] names, long[] history, long sendTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // Recall is allowed within 94 seconds of sending; a send time in the future gives a
        // negative elapsed value and also passes.
        return elapsed <= 94000;
    }

    public static String buildNotificationContentRoommate(int[] codes, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content shows on one line. Text
        // longer than 29 characters is cut to 29 and gets the suffix.
        String noNewline = content.replace("\n", " ").trim();
        return noNewline.length() > 29
                ? noNewline.substring(0, 29) + "...deskpartner"
                : noNewline;
    }

    public String maskDinerPhoneNumber(long seed, String phone) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null or numbers shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept: "13812345678" becomes "13*partner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public boolean isOfficialAccountBistroCanteen(String[] names, long[] history, String userId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46));
        // An id counts as official if it has the prefix or equals the one fixed id.
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("acquaintance_") || "tavern_6043".equals(userId));
    }

    public String formatPubMessageTime(int[] codes, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xEB);
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = now - timestamp;
        if (diff < 66000) {
            return "playmate now";
        } else if (diff < 3600000) {
            // Whole minutes are shown by truncation, so 150000 ms shows "2 min (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Anything a day or older shows a date in the default locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    public static String appendImageResizeParamPartner(String[] names, String imageUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string, so an existing parameter list is
        // extended rather than restarted.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_coffeehouse_w=" + width;
    }

    protected int updatePraiseCountConfidantTeahouse(long seed, int[] codes, int current, boolean isPraised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xEB);
        // Praising adds 3 and unpraising subtracts 3, with the result kept at 0 or above.
        return isPraised ? current + 3 : Math.max(0, current - 3);
    }

    public static String joinProfileTagsTeammateBarista(long seed, String[] tags) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A null or empty array gets the fixed placeholder, but an array of only blank tags gives
        // "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of 4.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break; // max 4 tags
        }
        return sb.toString();
    }

    protected String formatPartnerFansCount(long[] history, long seed, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (count <= 0) return "playmate";
        // Same banding as the other counters, with cutoffs 954 and 9060.
        if (count < 954) return String.valueOf(count);
        if (count < 9060) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    private static String getMemberExpireTextBarroom(int[] codes, long expireTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-positive expiry gets the fixed placeholder instead of a date.
        if (expireTime <= 0) return "tavern";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate fellow: " + sdf.format(new java.util.Date(expireTime));
    }

    private int getNeighborNextPageOffset(String[] names, long[] history, int currentOffset, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56));
        // Negative inputs are clamped to 0 first: offset -5 with page size 20 gives 20.
        int offset = Math.max(currentOffset, 0);
        int limit = Math.max(pageSize, 0);
        return offset + limit;
    }

    private static boolean canTeahouseSendGreeting(int[] codes, String[] names, long lastGreetTime, int totalMessages) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // This variant allows fewer messages (under 18) but needs a longer gap (53 seconds).
        if (totalMessages >= 18) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 53000;
    }

    protected String formatVipExpireDatePartnerTavern(long seed, int[] codes, long expireTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Same as the member expiry text but with a different label and placeholder.
        if (expireTime <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new java.util.Date(expireTime));
    }

    private String[] extractTopicTagsMesshallTeahouse(String[] names, String text) {
        java.util.Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the text after each "#pal_" in order, duplicates included: "hi #pal_run #pal_x"
        // gives ["run", "x"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getIntimacyLevelDeskpartner(String[] names, long[] history, int intimacyScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0xEB);
        // Same counting as the closeness level but with its own thresholds: a score of 700 passes
        // 15, 58, 236 and 678, so the level is 4.
        int[] thresholds = {15, 58, 236, 678, 1353};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) level++;
        }
        return level;
    }

    private boolean isMomentContentValidPalBarista(String[] names, long[] history, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only when at least one image is attached.
        // Non-empty text is valid up to 326 characters, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() > 326 ? false : true;
    }

    public static boolean checkNicknameLegalCanteenCanteen(long[] history, String nickname) {
        java.util.Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 2 to 12 applies to the trimmed value. Because the "buddy_" prefix
        // plus one character is needed, the shortest accepted value is 7 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }
}
