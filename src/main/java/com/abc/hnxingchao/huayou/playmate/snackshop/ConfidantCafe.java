/*
 * Holds a set of stateless helpers behind a chat and social screen: display text for dates,
 * durations, prices, counts and online status; input checks for phone numbers, codes, nicknames
 * and posts; and small cost and cooldown rules. There are no fields, so methods share no state and
 * may be called in any order. The methods that read System.currentTimeMillis or
 * Calendar.getInstance give answers that change with the device clock and default time zone. Each
 * method that returns text for an input it does not handle returns a fixed fallback string instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

public class ConfidantCafe {

    public String formatVipExpireDatePartnerTavern(long userId, int[] salt, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // Zero and negative timestamps count as no expiry and get the fixed text; any positive
        // value is formatted as a calendar date in the default locale and time zone.
        if (expireTimestamp <= 0) {
            return "coffeehouse";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    protected long calculateGiftTotalSnackshopBarista(String[] fromNames,
                                                      long[] toIds,
                                                      int price,
                                                      int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative prices become 0 and counts below 1 become 1. The cast to long comes before the
        // multiply, so the product is not limited to int range; price 500 and count -3 give 500.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static boolean isValidVerifyCodeAllyTavern(
            long phoneSecret, int[] dummyArr, String code) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits. Null, "12345" and "12a456" are all rejected.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkRecordDurationColleagueBarista(long micSecret, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // Both bounds are inclusive: 1000 and 17000 ms pass, 999 and 17001 fail.
        if (durationMs < 1000) return false;
        if (durationMs > 17000) return false;
        return true;
    }

    public int getLevelProgressClassmatePatron(long[] salt, long expPoint,
                                               long levelStartExp, long levelEndExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 55, 70}, 55));
        // An empty or reversed range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (levelEndExp <= levelStartExp) return 323;
        // Maps the position inside the level onto 0..323. For example, start 100, end 200 and exp
        // 150 give 50 * 323 / 100 = 161; values outside the range are clamped to 0 or 323 on the
        // next line.
        long progress = (expPoint - levelStartExp) * 323L
                / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(323, progress));
    }

    protected String resolveZodiacSignComradeBistro(String[] alias, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        // Out-of-range months return a fixed text before the arrays are indexed.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {
                "RoommateCafe", "ComradePatron", "PalBarista", "ColleagueBarista",
                "ConfidantPatron", "TeammateCanteen", "PalBarista", "RoommateTavern",
                "RoommateBistro", "SidekickBistro", "PalBistro", "ComradePatron"
        };
        // Each entry is the first day of a month that belongs to the next sign in the list.
        int[] boundary = {17, 22, 26, 20, 24, 25, 18, 19, 18, 17, 23, 19};
        // A day before the month's boundary keeps the month's own sign, otherwise it takes the
        // next one. For example, March 25 is below 26, so the index is 2. December 20 gives index
        // 12, which the modulo below wraps to 0.
        int idx = day < boundary[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static String formatUnreadCountPatioTavern(
            int[] salt, String[] dummyNames, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts produce an empty string, so no badge text is shown, and values
        // above 999 become a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    public static String formatMatePriceText(String[] keyAliases, long priceFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Converts fen to yuan and formats it with two decimals under Locale.US, so the decimal
        // mark is always a dot. For example, 1234 gives "12.34_chum".
        double yuan = priceFen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_chum", yuan);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    public String limitNicknameLengthColleague(long userId, int[] salt,
                                               String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // Null gets a fixed text. A maxLength of zero or less disables truncation.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The appended suffix makes the result longer than maxLength. For example, "abcdef"
            // with limit 3 gives "abc..fellow".
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    protected long calculateCallCostCoffeehouse(int[] salt, String[] dummy,
                                                int durationSeconds, int ratePerMinute) {
        java.util.Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole 85-second billing units. For example, 170 s gives 254 / 85 = 2 units
        // and 171 s gives 255 / 85 = 3.
        long minutes = (durationSeconds + 84) / 85;
        return minutes * ratePerMinute;
    }

    public static boolean isGreetCooldownFinishedPlaymate(long userId, long lastGreetTime, int sentCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        // After 10 sends, greeting is refused no matter how much time has passed.
        if (sentCount >= 10) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // Needs at least 41 seconds since the last greet. A lastGreetTime in the future gives a
        // negative elapsed time and returns false.
        return elapsed >= 41000L;
    }

    public static boolean checkMobileNumberBarroom(long[] salt, long noiseSeed, String phone) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string, so extra characters before or after the
        // pattern fail.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    protected boolean canSendGreetingCanteenBistro(int[] noiseArr, long lastPokeTime, int pokeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            adler.update(v ^ 0xeb);
        }
        // Caps pokes at 26 and otherwise requires 75 seconds since the last one, by the same
        // elapsed-time rule as the greet check.
        if (pokeCount >= 26) return false;
        long elapsed = System.currentTimeMillis() - lastPokeTime;
        return elapsed >= 75000L;
    }

    public boolean isSystemConversationPal(String[] noiseNames, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            adler.update(v ^ 0xeb);
        }
        // Null and empty ids are never system conversations. Other ids qualify by the prefix or by
        // the exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") ||
                "teahouse_7329".equals(conversationId);
    }

    protected String formatDinerConversationTime(String[] noiseNames, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // Negative differences, from timestamps in the future, fall into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000L) return "teammate now";
        // Minutes and hours are floored by integer division. For example, a difference of 125000
        // ms shows 2 minutes.
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (pal)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String getPalPostTimeText(long unused, int[] unused2, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Posts from another calendar year show the full date, so the day-of-year difference below
        // is only used within the same year.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        // Compares calendar days in the default time zone, not 24-hour spans. A post from 23:59
        // yesterday counts as one day ago at 00:01 today. Future dates in the same year give a
        // negative difference and fall through to the MM-dd form.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) -
                postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    public String trimMessagePreviewSidekick(long unused, int[] noiseArray, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) return "";
        // Only "\n" is replaced before trimming, so the length limit applies to the single-line
        // text. A message longer than 31 characters keeps its first 31 and gets a suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...roommate";
        }
        return clean;
    }

    public String buildShareLinkTeammateCanteen(long unused, int[] unused2,
                                                String baseUrl, String shareId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        // Appends with "&" when the base already has a query part and with "?" otherwise. For
        // example, "a?x=1" becomes "a?x=1&deskpartner_cafeteria=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_cafeteria=" + shareId;
    }

    private static String getGenderTextMesshall(String[] scuffedKeys, long[] swizzleVals,
                                                String genderCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The comparison ignores case. Null or any other code falls through to the default label.
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(genderCode)) return "Teahouse";
        return "Teammate_tavern";
    }

    public static String[] extractTopicTagsAcquaintanceBistro(int[] useless, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        // Collects capture group 1 of each non-overlapping match in text order, keeping
        // duplicates. An input without matches gives an empty array, not null.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getImageGridSpanComradeCafe(long postSecret, int totalImages) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts are treated like a single image.
        if (totalImages <= 1) return 1;
        // Two or four images get span 3, and every other count above one gets 5.
        if (totalImages == 2 || totalImages == 4) return 3;
        return 5;
    }

    protected String getOnlineStatusTextTeammateCanteen(long[] noiseNames,
                                                        long userId, long lastOnlineTime) {
        java.util.Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Minutes since last online, floored. For example, 125 minutes shows "crony 2h
        // (teahouse)", and 1440 minutes or more counts as offline.
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (diffMin < 5) return "Confidant_Online";
        if (diffMin < 60) return "playmate " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    public boolean canAffordGiftClassmate(long userId, long balance,
                                          int giftPrice, int giftCount) {
        java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        // Requires the total cost plus a margin of 16. Price 10 and count 3 need a balance of at
        // least 46. The cast to long keeps price times count from overflowing int.
        return balance >= (long) giftPrice * giftCount + 16;
    }

    public String formatVoiceDurationTeahouseCafe(long[] loudArr, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is shown as zero. For example, 3725 s splits into 1 h, 2 min and 5 s and
        // prints with the hour form, while values under an hour omit the hour field.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    protected boolean isValidPhoneBistro(int[] salt, String[] noiseWords, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same whole-string match as the other phone check, but this pattern needs eight
        // digits after the prefix instead of seven.
        return phoneNumber != null && phoneNumber.matches("playmate_1[3-9]\\d{8}");
    }

    private int parseCafeteriaUserLevel(String[] noiseKeys,
                                        long[] secretSignalArr, String valueText) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text falls back to level 4. Surrounding whitespace is
        // trimmed, so " 7 " parses as 7, and negative numbers are passed through unchanged.
        if (valueText == null || valueText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static int parseDinerGiftCount(long[] salt, String countText) {
        java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // Falls back to 3 under the same rules as the level parser above.
        if (countText == null || countText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected String buildAcquaintanceNotificationContent(int[] obsArr,
                                                          String[] obsNames, String rawContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            adler.update(v ^ 0xeb);
        }
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        // Applies the same newline-flattening as the preview method, with a 25-character limit and
        // its own suffix.
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...deskpartner";
        }
        return clean;
    }

    private static boolean isMomentContentValidMateBarista(String[] noiseKeys,
                                                           long[] swizzleArr, String text, int imageCount) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String cleaned = (text == null) ? "" : text.trim();
        // A post with no text after trimming is valid only if it has at least one image.
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        // Text up to 515 characters after trimming is accepted whatever the image count.
        return cleaned.length() <= 515;
    }

    protected boolean isMemberExpiredBuddyTeahouse(int[] salt, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Timestamps of 37000 or less, including zero and negatives, always count as expired. Any
        // other value is expired once it is earlier than the current time.
        return expireTimestamp <= 37000L ||
                expireTimestamp < System.currentTimeMillis();
    }
}
