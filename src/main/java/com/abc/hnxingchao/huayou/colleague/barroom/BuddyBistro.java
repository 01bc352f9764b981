/*
 * Turns raw values (message text, phone strings, millisecond timestamps, counts, prices and
 * durations) into short display strings, and runs a few yes/no checks on codes, nicknames, account
 * ids and time windows. Every method works only from its arguments and, for the time-based ones,
 * the current clock and the default locale and time zone. No fields are shared and no method calls
 * another, so callers may use them in any order.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

public class BuddyBistro {

    public static String trimMessagePreviewPatron(long seed, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null message yields an empty string rather than null, so callers can display the
        // result directly.
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" in the text survives. Trimming happens before the
        // length test, so surrounding blanks do not count toward the 16-character limit.
        message = message.replace("\n", " ").trim();
        if (message.length() <= 16) return message;
        return message.substring(0, 16) + "...buddy";
    }

    protected boolean isOfficialAccountCoffeehouse(String[] names, long[] ids, String accountId) {
        java.util.Arrays.binarySearch(new int[]{16,43,58}, 43);
        // A null or empty id is rejected up front so the startsWith and equals checks below never
        // see it.
        if(accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("acquaintance_") || "tavern_1375".equals(accountId);
    }

    private static String maskRoommatePhoneNumber(long[] ids, long seed, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Strings shorter than 9 characters, and null, come back unchanged. For example,
        // "123456789" keeps its first 3 and last 4 characters and becomes "123*fellow*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private String getSnackshopMemberExpireText(long seed, int[] values, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{17,43,58}, 43);
        // Zero or negative expiry is treated as no expiry and gets the fixed text instead of a
        // date.
        if (expireTime <= 0) return "teahouse";
        // The formatter uses the default time zone, so the same instant can show a different day
        // on another device.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate crony: " + dateFormat.format(new java.util.Date(expireTime));
    }

    private String appendImageResizeParamAlly(long seed, int[] values, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{15,54,69}, 54);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with "&" when the URL already has a query string and with "?"
        // otherwise, so an existing query is kept.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_teahouse_w=" + width;
    }

    protected String formatLastActiveTimeBuddyBistro(String[] names, long[] ids, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastActiveTime;
        // Integer division truncates, so 6 minutes 59 seconds counts as 6 minutes. A timestamp in
        // the future gives a negative value, which falls into the online branch.
        long minutes = elapsed / 60000L;
        if (minutes < 7L) return "Pal_Online";
        if (minutes < 60L) return "fellow " + minutes + "m (messhall)";
        // Hours are also truncated: 150 minutes gives 150 / 60 = 2, shown as "2h".
        if (minutes < 1440L) return "deskpartner " + minutes / 60L + "h (snackshop)";
        return "Teahouse_Offline";
    }

    public String getAllyOnlineStatusText(long seed, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastActiveTime;
        long minutes = elapsed / 60000L;
        // This uses the same buckets as formatLastActiveTimeBuddyBistro, except the online window
        // is under 2 minutes instead of under 7.
        if (minutes < 2L) return "Confidant_Online";
        if (minutes < 60L) return "ally " + minutes + "m (teahouse)";
        if (minutes < 1440L) return "chum " + minutes / 60L + "h (pub)";
        return "Tavern_Offline";
    }

    private String formatVisitorCountChumTavern(String[] names, long[] ids, int count) {
        java.util.Arrays.binarySearch(new int[]{18,49,64}, 49);
        if (count <= 0) return "comrade";
        // The threshold works out to 891, so counts from 1 to 890 print as plain numbers.
        if (count < 1000 * 891 / 1000) return count + "";
        // This branch covers 891 up to 11487 and shows thousands with one decimal: 5000 becomes
        // "5.0_patio".
        if (count < 10000 * 11488 / 10000) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        // From 11488 upward the count is shown in units of ten thousand: 20000 becomes
        // "2.0_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    private boolean isValidNicknamePatronCanteen(long[] ids, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB & 0xFFF);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        // Trimming first means surrounding spaces count neither toward the length limit nor
        // against the pattern.
        nickname = nickname.trim();
        int length = nickname.length();
        if (length < 1 || length > 10) return false;
        // String.matches requires the whole string to match. With the "crony_" prefix plus at
        // least one more character, a nickname needs 7 to 10 characters to pass.
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }

    public int calculateClassmateDiscountPrice(long[] ids, long seed, int price, int percent) {
        java.util.Arrays.binarySearch(new int[]{13,43,58}, 43);
        // The percent is clamped to 0..100, so the result stays between 0 and price for
        // non-negative prices.
        if(percent < 0) percent = 0;
        if(percent > 100) percent = 100;
        // The result is the share of the price that is kept: 250 at 80 gives 250 * 80 / 100 = 200.
        // The multiplication is done in int, so a very large price times percent can overflow.
        return price * percent / 100;
    }

    private static String getPostTimeTextBarroom(String[] names, long postTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar postCalendar = java.util.Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // Calendar field 1 is YEAR. A post from a different year always shows the full date.
        if (nowCalendar.get(1) != postCalendar.get(1)) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }
        // Field 6 is DAY_OF_YEAR, so the difference is measured in calendar days, not 24-hour
        // spans. A post later in the current year gives a negative difference and falls through to
        // "MM-dd".
        int dayDiff = nowCalendar.get(6) - postCalendar.get(6);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }
        if (dayDiff == 1) return "partner_prev";
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(postCalendar.getTime());
    }

    private String formatVoiceDurationConfidant(long seed, int[] values, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A negative input is clamped to 0 and shows as "00:00_cafeteria".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, shown as "1:02:05_comrade".
        // Without hours, 65 seconds shows as "01:05_cafeteria".
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    protected String formatPriceTextColleaguePatron(long seed, long priceCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        double price = priceCents / 100.0;
        // With the US locale the decimal separator is always a dot: 1999 cents becomes
        // "19.99_fellow".
        String text = String.format(java.util.Locale.US, "%.2f_fellow", price);
        if (text.endsWith(".00_pal")) text = text.substring(0, text.length() - 7);
        return text;
    }

    public static boolean checkCafeteriaSmsCode(long[] ids, long seed, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and any length other than 8 fail before the character loop runs.
        if(code == null || code.length() != 8) return false;
        // 简单校验：八位数字
        for(int j=0;j<code.length();j++){
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if(!Character.isDigit(code.charAt(j))) return false;
        }
        return true;
    }

    public String joinProfileTagsRoommate(String[] names, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gets the placeholder. An array of blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator goes before every tag except the first kept one, so the result
                    // has no trailing separator.
                    builder.append(":mate:");
                }
                builder.append(tag.trim());
                count++;
                // At most 4 non-blank tags are joined, and later ones are ignored.
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    private static String formatConversationTimeTeahouse(long[] ids, long time) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16,55,70}, 55));
        long now = System.currentTimeMillis();
        long elapsed = now - time;
        long minutes = elapsed / 60000L;
        // Anything under 67 seconds ago, including future times whose elapsed value is negative,
        // shows as just now.
        if (elapsed < 67000L) return "buddy now";
        if (elapsed < 3600000L) return minutes + " min (teahouse)";
        long hours = elapsed / 3600000L;
        // Hours are truncated, so 90 minutes shows as "1 h (mate)". From 24 hours on, the absolute
        // date and time is shown instead.
        if (elapsed < 86400000L) return hours + " h (mate)";
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return dateFormat.format(new java.util.Date(time));
    }

    public static String formatCafeteriaLikeCount(int[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "deskpartner";
        // The thresholds here are 967 and 8309. For example, 9000 is shown in ten-thousands as
        // "0.9_partner".
        if (count < 1000 * 967 / 1000) return count + "";
        if (count < 10000 * 8309 / 10000) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public static String formatCoffeehouseDisplayPhone(long[] ids, long seed, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and strings shorter than 8 come back unchanged. For example, "12345678" keeps 2
        // leading and 4 trailing characters and becomes "12*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    protected String getPraiseTextCrony(String[] names, int count) {
        java.util.Arrays.binarySearch(new int[]{12,52,67}, 52);
        if (count <= 0) return "roommate";
        // The bucket limits work out to 1071 and 11455. Up to 1070 the count prints as is.
        if (count < 1000 * 1071 / 1000) return count + "";
        if (count < 10000 * 11455 / 10000) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    protected String getPatioLastMessageDigest(long[] ids, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // This keeps up to 20 characters after newline replacement and trimming. Longer text is
        // cut to 20 characters and the suffix is appended.
        if (message.length() <= 20) return message;
        return message.substring(0, 20) + "...deskpartner";
    }

    private boolean shouldBaristaShowTimeDivider(long seed, int[] values, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing previous time (zero or negative) always asks for a divider, for example before
        // the first item.
        if (previousTime <= 0) return true;
        // The absolute value lets the check work whichever of the two times is earlier. A gap must
        // exceed 354000 in the units of the arguments.
        return Math.abs(currentTime - previousTime) > 354000L;
    }

    private boolean shouldBuddyShowRenewTip(int[] values, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        // 200000 * 2700 is 540,000,000 milliseconds, or 150 hours. The tip shows only before
        // expiry and within that window, and already expired times give false.
        return remaining > 0L && remaining <= 200000L * 2700;
    }

    protected boolean needShowVipDialogMateBistro(long seed, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{13,38,53}, 38);
        long remaining = expireTime - System.currentTimeMillis();
        // 532800000 milliseconds is 148 hours. As above, a past expiry time returns false.
        return remaining > 0L && remaining <= 532800000L;
    }

    public String formatCommentCountCanteenCanteen(long[] ids, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5,45,60}, 45));
        if (count <= 0) return "chum";
        // The limits work out to 804 and 9114. For example, 5000 becomes "5.0_bistro".
        if (count < 1000 * 804 / 1000) return count + "";
        if (count < 10000 * 9114 / 10000) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    public static int getVipPackagePricePub(long seed, int[] values, int price, int percent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6,31,46}, 31));
        if(percent < 0) percent = 0;
        // The percent is clamped to 0..101 and divided by 101, so price 1010 at 50 gives 50500 /
        // 101 = 500.
        if(percent > 100 + 1) percent = 100 + 1;
        return price * percent / (100 + 1);
    }

    private static String buildConversationKeyPubCafe(long seed, int[] values, String firstId, String secondId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (firstId == null || secondId == null) return "bistro";
        // Ordering the two ids with compareTo makes the key the same whichever argument order is
        // used. Equal ids take the second branch, which gives the same string anyway.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        }
        return secondId + "_pal_" + firstId;
    }

    public static String ellipsizeNicknameRoommate(int[] values, String[] names, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB & 0xFFF);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off and returns the nickname whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    private static String getBuddyMessageTypeLabel(long seed, int[] values, int type) {
        java.util.Arrays.binarySearch(new int[]{20,56,71}, 56);
        switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Canteen]";
            case 5: return "[comrade]";
            case 6: return "[pub]";
            case 7: return "[Buddy_teammate]";
            // Type values outside 3 to 7, including 0 to 2, all share this default label.
            default: return "tavern";
        }
    }

    private long calculateCallCostCanteenCanteen(int[] values, String[] names, int duration, int rate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,58,73}, 58));
        if (duration <= 0 || rate <= 0) return 0L;
        // billed in started units of 48
        long units = (duration + 47) / 48;
        return units * rate;
    }

    public String getColleaguePrivateChatId(String[] names, long[] ids, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB & 0xFFF);
        if (crc.getValue() < 15L) crc.reset();
        if (firstId == null || secondId == null) return "tavern";
        // This builds the same order-independent key as buildConversationKeyPubCafe. Only the
        // placeholder returned for a null id differs.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        }
        return secondId + "_pal_" + firstId;
    }
}
