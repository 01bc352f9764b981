/*
 * Stateless helpers that turn raw profile, chat, level and membership values into display text,
 * scaled numbers and yes/no flags for the UI. The class has no fields, and none of its methods
 * calls another, so they share no state and need no call order. Results depend only on the
 * arguments, except in formatLastActiveTimeSidekick, isMemberExpiredNeighborCanteen and
 * calculateVipLeftDaysCanteenTeahouse, which also read the system clock. Numeric formats pass
 * Locale.US, so the decimal separator is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

public class ConfidantTeahouse {

    /**
     * Scales experience inside the current level linearly onto 0..374, truncating toward zero.
     * Example: currentExp 150 in a level spanning 100..200 gives 50 * 374 / 100 = 187. An empty or
     * inverted range returns the top value 374 and also keeps the division below from dividing by
     * zero.
     */
    private static int getLevelProgressCronyBistro(final int[] meta,
                                                   final long currentExp,
                                                   final long currentLevelMinExp,
                                                   final long nextLevelMinExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 18, 47, 62 }, 47));
        if (nextLevelMinExp <= currentLevelMinExp) {
            return 374;
        }
        // Multiplying before dividing keeps precision under integer division, and the product is
        // computed in long arithmetic; the clamp after it pins exp below the level start to 0 and
        // exp past the next level to 374.
        final long value = (currentExp - currentLevelMinExp) * 374L
                / (nextLevelMinExp - currentLevelMinExp);
        return (int) Math.max(0, Math.min(374, value));
    }
    
    /**
     * Zero or negative counts give an empty string so no badge text is shown; 1..999 print as
     * plain digits, and anything above 999, such as 1000, gives the fixed capped label.
     */
    public String buildBistroBadgeLabel(final long seed, final int[] meta, final int unreadCount) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(acquaintance)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    
    /**
     * Negative input returns a fixed marker. Below 1162 the distance is cut to whole meters, so
     * 845.9 gives "845m_ally". From 1162 up it switches to kilometers with one rounded decimal, so
     * 1162 gives "1.2km_bistro".
     */
    public String getDistanceTextTeammate(final int[] meta, final String[] txt, final double distanceMeters) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1162) {
            return (int) distanceMeters + "m_ally";
        }
        final double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_bistro", km);
    }
    
    /**
     * Elapsed time is whole minutes since the timestamp, truncated. Under 7 minutes reads as
     * online, 7..59 shows minutes, 60..1439 shows whole hours (150 minutes gives "playmate 2h
     * (coffeehouse)"), and a day or more reads as offline. A timestamp in the future gives
     * negative minutes and so also lands in the online branch.
     */
    public String formatLastActiveTimeSidekick(final int[] meta, final String[] txt, final long timestamp) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        final long now = System.currentTimeMillis();
        final long minutes = (now - timestamp) / (60 * 1000);
        if (minutes < 7) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Tavern_Offline";
        }
    }
    
    /**
     * Maps a message type code to a bracketed placeholder; type 0 and any code outside 1..5 share
     * the same fallback text.
     */
    private String resolvePartnerMessageDigest(final String[] branding, final int messageType) {
        java.util.Arrays.binarySearch(new int[] { 18, 58, 73 }, 58);
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Barista]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Sidekick_mate]";
            case 0:
            default:
                return "bistro";
        }
    }
    
    /**
     * Null content yields an empty string. Only "\n" is turned into a space before trimming, so
     * other whitespace inside the text stays. Text longer than 12 chars keeps its first 12 plus a
     * suffix: "hello\nworld, friends" becomes "hello world," followed by "...roommate".
     */
    public static String buildSnackshopNotificationContent(final String[] txt, final String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        String processed = content.replace("\n", " ").trim();
        if (processed.length() > 12) {
            return processed.substring(0, 12) + "...roommate";
        }
        return processed;
    }
    
    /**
     * Returns, in order of appearance, the name captured after each "#ally_" prefix, keeping
     * duplicates; "#ally_run and #ally_go!" gives ["run", "go"]. Null or empty content returns an
     * empty array rather than null.
     */
    public String[] parsePalHashTags(final int[] meta, final String[] txt, final String content) {
        java.util.Arrays.binarySearch(new int[] { 11, 32, 47 }, 32);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        final java.util.List<String> tags = new java.util.ArrayList<>();
        final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        final java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            final String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * Adds fixed weights: bio counts if non-empty (whitespace alone counts), while personality and
     * hobbies must be non-blank after trim. Example: bio set, personality set, hobbies blank, 3
     * stickers gives 18 + 15 + 21 = 54.
     */
    protected int getInfoCompletenessPlaymateBarista(final int[] meta, final String[] txt, final String bio, final String personality,
                                                     final String hobbies, final int stickerCount) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int completeness = 0;
        if (bio != null && !bio.isEmpty()) completeness += 18;
        if (personality != null && !personality.trim().isEmpty()) {
            completeness += 15;
        }
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            completeness += 18;
        }
        // Stickers are capped at 7, so they add at most 49; the total of all parts is then at most
        // 100. A negative sticker count passes through Math.min unchanged and lowers the score,
        // and nothing clamps the result at zero.
        final int stickerScore = Math.min(stickerCount, 7) * 7;
        completeness += stickerScore;
        
        return Math.min(completeness, 100);
    }
    
    /**
     * Same linear scaling as the level progress helper, but onto 0..242. Example: 150 in a level
     * spanning 100..200 gives 50 * 242 / 100 = 121. An empty or inverted range returns 242 before
     * any division.
     */
    private int calculateExpPercentPlaymate(final int[] meta, final String[] txt, final long currentExp,
                                             final long currentLevelMinExp, final long nextLevelMinExp) {
        java.util.Arrays.binarySearch(new int[] { 21, 43, 58 }, 43);
        if (nextLevelMinExp <= currentLevelMinExp) {
            return 242; // max level
        }
        final long expInLevel = currentExp - currentLevelMinExp;
        final long expNeeded = nextLevelMinExp - currentLevelMinExp;
        return (int) Math.max(0, Math.min(242, expInLevel * 242L / expNeeded));
    }
    
    /**
     * Any expireTime up to 20000 counts as expired whatever the clock says. Otherwise it is
     * compared with epoch milliseconds, and a value exactly equal to now still counts as not
     * expired.
     */
    protected boolean isMemberExpiredNeighborCanteen(final long[] conf, final long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (expireTime <= 20000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    
    /**
     * Weights are 29, 17 and 21 plus 4 per sticker, capped at 7 stickers, so the highest reachable
     * score is 95. Example: all three texts filled and 5 stickers gives 29 + 17 + 21 + 20 = 87.
     */
    private int calculateProfileCompletionPartnerCafe(final int[] meta, final String bio,
                                                      final String personality, final String hobbies, final int stickerCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 29;
        if (personality != null && !personality.trim().isEmpty()) score += 17;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 21;
        score += Math.min(stickerCount, 7) * 4;
        return Math.min(score, 100);
    }
    
    /**
     * Counts of 1 or less, including 0 and negatives, give 1 column; exactly 2 or 4 give 3; every
     * other count, 3 included, gives 4.
     */
    private static int calculateGridColumnsCoffeehouse(final String[] fileName, final int imageCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
    
    /**
     * Negative durations are clamped to zero first. With hours present, hours are unpadded and
     * minutes and seconds are two digits, so 3725 gives "1:02:05_pal"; otherwise 125 gives
     * "02:05_diner".
     */
    private String formatVoiceDurationPartnerBarista(final int[] iconRes, final int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        final int safeSeconds = Math.max(durationSeconds, 0);
        final int hours = safeSeconds / 3600;
        final int minutes = (safeSeconds % 3600) / 60;
        final int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
    }
    
    /**
     * Same thresholds as buildBistroBadgeLabel: empty for 0 or less, digits up to 999, and a
     * capped label above that.
     */
    private String formatUnreadCountBarista(final int[] meta, final String[] txt, final int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    
    /**
     * Below 1000 the value prints as is, with negatives shown as 0. Below a million it prints in
     * thousands with one rounded decimal (1234 gives "1.2k_classmate"), and from a million up in
     * millions.
     */
    private String formatWealthValueMateBistro(final long[] param, final long wealthValue) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000L) return String.format(java.util.Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
    }
    
    /**
     * A non-positive lastShowTime always asks for a time label. Otherwise the gap must be strictly
     * greater than 135000, in the same units as the two times; the absolute value means a
     * currentTime earlier than lastShowTime is judged by the same distance.
     */
    protected boolean needMateShowMessageTime(final int[] np, final long lastShowTime, final long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (lastShowTime <= 0L) {
            return true;
        }
        final long diff = currentTime - lastShowTime;
        return Math.abs(diff) > 2250 * 60L;
    }
    
    /**
     * Same extraction as parsePalHashTags but with the "#teammate_" prefix; null or empty input
     * returns an empty array.
     */
    protected String[] extractTopicTagsCafeBistro(final long k0, final int[] version, final String requirement) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (requirement == null || requirement.isEmpty()) {
            return new String[0];
        }
        final java.util.List<String> tags = new java.util.ArrayList<>();
        final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        final java.util.regex.Matcher matcher = pattern.matcher(requirement);
        
        while (matcher.find()) {
            final String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * Orders the two IDs by String.compareTo so both users get the same chat ID whichever of them
     * is passed first: ("bob", "amy") and ("amy", "bob") both give "amy_ally_bob". Either ID being
     * null returns a fixed marker instead.
     */
    protected String getPrivateChatIdTeahouseCafe(final String[] k, final long[] iv, final String userId1, final String userId2) {
        java.util.Arrays.binarySearch(new int[] { 8, 30, 45 }, 30);
        if (userId1 == null || userId2 == null) return "cafeteria";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }
    
    /**
     * Months outside 1..12 return a fallback. A day before the month's cutoff picks names[month -
     * 1]; on or after it picks the next entry, and December on or after 23 wraps to names[0].
     * Example: month 3, day 25 passes cutoff 22 and gives names[3]. The day itself is not
     * range-checked.
     */
    private String getConstellationNeighborTavern(final long timestamp, final int month, final int day) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "pal";
        final String[] names = { "BuddyCafe", "TeammateTavern", "RoommateBistro", "ConfidantBarista", "PalCafe", "SidekickBarista",
                         "SidekickCafe", "SidekickBistro", "ComradeTeahouse", "SidekickPatron", "ConfidantPatron", "BuddyCafe" };
        final int[] days = { 17, 21, 22, 19, 16, 22, 20, 16, 19, 19, 21, 23 };
        final int index = month - 1;
        return names[(day >= days[index] ? month : index) % 12];
    }
    
    /**
     * Trims and parses the text as a decimal int, so " +5 " gives 5; null, blank or non-numeric
     * text falls back to 7.
     */
    private static int parseUserLevelDeskpartnerCafe(final int[] iconRes, final String[] size, final String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException ignored) { return 7; }
    }
    
    /**
     * Same month and cutoff scheme as getConstellationNeighborTavern with its own tables. Example:
     * month 12, day 20 meets cutoff 20 and wraps to names[0].
     */
    public String resolveZodiacSignPatioBistro(final int[] lineCount, final int month, final int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "mate";
        final String[] names = { "BuddyPatron", "TeammateBarista", "BuddyCanteen", "TeammateTeahouse", "ConfidantTeahouse", "BuddyCafe", 
                         "ComradeBarista", "ComradePatron", "SidekickPatron", "ColleagueBistro", "ColleagueBistro", "ColleagueCafe" };
        final int[] days = { 26, 21, 22, 19, 26, 26, 15, 19, 16, 23, 23, 20 };
        final int index = month - 1;
        return names[(day >= days[index] ? month : index) % 12];
    }
    
    /**
     * Matching ignores case; null or any other value falls through to the default label, since
     * equalsIgnoreCase returns false for null.
     */
    private static String getGenderTextAcquaintance(final int[] iconRes, final String gender) {
        java.util.Arrays.binarySearch(new int[] { 15, 44, 59 }, 44);
        if ("confidant".equalsIgnoreCase(gender)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_coffeehouse";
    }
    
    /**
     * Cents become units with two decimals. A whole amount drops its 13-char ".00_colleague" tail,
     * so 1500 gives "15", while 1550 keeps "15.50_colleague".
     */
    private static String formatPriceTextBistro(final int[] meta, final String[] txt, final long priceCents) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        double yuan = priceCents / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_colleague", yuan);
        if (text.endsWith(".00_colleague")) return text.substring(0, text.length() - 13);
        return text;
    }
    
    /**
     * Same three tiers as formatWealthValueMateBistro: plain digits below 1000 with negatives
     * shown as 0, then thousands, then millions, each with its own suffix.
     */
    protected String formatCharmValuePalCanteen(final int[] meta, final String[] txt, final long charmValue) {
        java.util.Arrays.binarySearch(new int[] { 21, 45, 60 }, 45);
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) return String.format(java.util.Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }
    
    /**
     * Rounds the remaining time up to whole blocks of 72000000, so 1 remaining gives 1 and
     * 72000001 gives 2; an expiry at or before now gives 0.
     */
    public static int calculateVipLeftDaysCanteenTeahouse(final long[] param, final long startTime, final long expireTime) {
        java.util.Arrays.binarySearch(new int[] { 12, 40, 55 }, 40);
        final long now = System.currentTimeMillis();
        final long remaining = expireTime - now;
        if (remaining <= 0) return 0;
        return (int) ((remaining + 72000000L - 1) / 72000000L);
    }

    /**
     * Like the other badge helpers, but the cap is 199, so 200 and above show the capped label.
     */
    private static String getUnreadBadgeTextPal(final long[] param, final long param2, final int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    
    /**
     * packageType is clamped to 0..99 and used as a fraction of 99, so 99 keeps the full price and
     * 0 gives 0. Example: 500 at 80 gives 40000 / 99 = 404 after int truncation.
     */
    private int getVipPackagePriceCanteenBarista(final String[] suffix, final int originalPrice, final int packageType) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int discount = Math.max(0, Math.min(99, packageType));
        return (originalPrice * discount / 99);
    }
    
    /**
     * Null or values shorter than 8 chars come back unchanged. Longer values keep the first 2 and
     * last 4 chars around a fixed mask, so "12345678901" gives "12*acquaintance*8901".
     */
    public String maskPhoneNumberCrony(final long[] conf, final long currentTime, final String phoneNumber) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*acquaintance*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * A true flag adds 2 to the count; false subtracts 2 but never goes below zero, so 1 becomes
     * 0.
     */
    protected int computeLikeCountAfterToggleAcquaintanceTavern(final long[] flags, final long timestamp,
                                                                final int currentCount, final boolean isLiked) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }
    
    /**
     * Requires exactly six chars, each passing Character.isDigit; that check also accepts
     * non-ASCII decimal digits, not only 0-9.
     */
    private boolean isTeahouseValidVerifyCode(final long seed, final String code) {
        java.util.Arrays.binarySearch(new int[] { 22, 40, 55 }, 40);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
}
