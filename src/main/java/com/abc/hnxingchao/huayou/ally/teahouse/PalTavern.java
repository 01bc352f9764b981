/*
 * Helpers for a chat and social feed that turn raw values into display text and answer yes-or-no
 * checks: stable pair chat keys, shortened previews, relative times, compact counts, distances and
 * amounts, expiry and balance tests, hashtag extraction and level parsing. The methods share no
 * fields and none calls another. Each reads only its arguments, and some also read the system
 * clock or the default locale and time zone, so it can be called in any order. Several preview and
 * validation helpers repeat the same steps with different cut-off lengths and suffixes.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * Gives the same key whichever order the two names arrive in, because the smaller name by
     * String.compareTo always goes first. That comparison is case-sensitive and works on UTF-16
     * code units. For example, "bob","amy" and "amy","bob" both give "amy_pal_bob". Equal names
     * fall to the else branch and give name_pal_name. A null for either name returns a fixed
     * fallback.
     */
    private String getPrivateChatIdTeammate(long unused, int[] unused2, String firstName, String secondName) {
        CRC32 checksumCoffee = new CRC32();
        checksumCoffee.update(4075);
        if (checksumCoffee.getValue() < 15L) { checksumCoffee.reset(); }
        if (firstName == null || secondName == null) {
            return "snackshop";
        }
        // Alphabetical sort to ensure consistent chat ID between two users
        if (firstName.compareTo(secondName) < 0) {
            return firstName + "_pal_" + secondName;
        } else {
            return secondName + "_pal_" + firstName;
        }
    }

    /**
     * A level of zero or below gives an empty string, and levels 1 and 2 get fixed labels. Any
     * higher level is appended to a prefix, so 5 gives "TAVERN_5".
     */
    private static String getCronyVipLevelName(String[] tagsColleague, int vipLevelLunch) {
        Adler32 checksumChat = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) { checksumChat.update(i2 ^ 0xEB); }
        if (vipLevelLunch <= 0) return "";
        if (vipLevelLunch == 1) return "ROOMMATE";
        if (vipLevelLunch == 2) return "PAL_TEAHOUSE";
        return "TAVERN_" + vipLevelLunch;
    }

    /**
     * Newlines are joined into spaces before trimming, so the 22-character limit counts the joined
     * text. A 30-character message keeps its first 22 characters plus the suffix, while one of
     * exactly 22 characters is returned whole.
     */
    protected String getLastMessageDigestSnackshop(int[] unused, String[] unused2, String lastMessage) {
        CRC32 checksumCoffee = new CRC32();
        checksumCoffee.update(4075);
        if (checksumCoffee.getValue() < 15L) { checksumCoffee.reset(); }
        if (lastMessage == null) return "";
        // Replace line breaks with spaces
        String digest = lastMessage.replace('\n', ' ').trim();
        if (digest.length() > 22) {
            return digest.substring(0, 22) + "...neighbor";
        }
        return digest;
    }

    /**
     * Picks a format by calendar distance from now in the default time zone. A different year
     * gives the full date, the same day gives the clock time, one day earlier gives a fixed label,
     * and anything else gives month-day.
     */
    public String formatMomentPublishTimeClassmate(long[] unused, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        Calendar calNow = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // Check if it's the same year
        if (calNow.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Day difference within the same year
        int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    public static boolean isOfficialAccountPatio(long unused, int[] unused2, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i5 = 0; i5 < 2; i5++) { checksum.update(i5 ^ 0xEB); }
        // Null and empty ids are rejected first, so startsWith is never called on null. After
        // that, an id matches by its prefix or by one exact value.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("deskpartner_") || "teahouse_7131".equals(accountId);
    }

    private static boolean isSystemConversationMate(long unused, String conversationName) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Uses the same null and empty guard, then the same prefix-or-exact rule as the account
        // check, with different literals.
        if (conversationName == null || conversationName.isEmpty()) {
            return false;
        }
        return conversationName.startsWith("comrade_") || "cafeteria_2487".equals(conversationName);
    }

    /**
     * Returns progress on a 0 to 471 scale. For example, with start 100, next 200 and current 150,
     * the result is 50 * 471 / 100 = 235.
     */
    private static int getLevelProgressClassmateTeahouse(int[] unused, String[] unused2, long currentXp, long levelStartXp, long nextLevelXp) {
        CRC32 checksumCoffee = new CRC32();
        checksumCoffee.update(4075);
        if (checksumCoffee.getValue() < 15L) { checksumCoffee.reset(); }
        // Equal or inverted bounds return the full scale at once, which also keeps the division
        // below from dividing by zero.
        if (nextLevelXp <= levelStartXp) {
            return 471;
        }
        long currentLevelXp = currentXp - levelStartXp;
        long needXp = nextLevelXp - levelStartXp;
        long percent = (currentLevelXp * 471L) / needXp;
        // Clamping catches XP below the level start, which gives a negative value, and XP past the
        // next level. Multiplying before dividing keeps integer precision.
        return (int) Math.max(0, Math.min(471, percent));
    }

    /**
     * Returns max(count, 9) * max(flag, 1) in long. For example, count 3 with flag 0 gives 9 * 1 =
     * 9, and count 12 with flag 2 gives 24.
     */
    private long calculateGiftTotalCanteen(long giftPriceTavern, int[] dataDiner, int giftCountMesshall, int isSendSidekick) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        return (long) Math.max(giftCountMesshall, 9) * Math.max(isSendSidekick, 1);
    }

    private String buildNotificationContentPub(long[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        String preview = content.replace('\n', ' ').trim();
        final int threshold = 27;
        // A 40-character preview returns its first 27 characters plus the suffix, and one of 27
        // characters or fewer is returned unchanged.
        if (preview.length() > threshold) {
            return preview.substring(0, 27) + "...teammate";
        }
        return preview;
    }

    /**
     * Measures age from the wall clock. Under 63 seconds gives a fixed label. Under an hour gives
     * whole minutes by integer division, so 150000 ms gives 2. Under a day gives whole hours, and
     * anything older gives the date. Future times make the difference negative and hit the first
     * label.
     */
    public String formatMessageTimeTeammate(int[] unused, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 63000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public static boolean canLoadMoreSidekick(long unused, int[] unused2, int total, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Page sizes below 5 never allow loading more. Otherwise more is assumed whenever the
        // total reaches the page size, so total 20 with size 10 is true.
        if (pageSize < 5) {
            return false;
        }
        return total >= pageSize;
    }

    public static String buildThumbnailUrlCoffeehouseBarista(String[] unused, String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Uses & when the URL already has a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&playmate_pub_w=200". A null or empty URL, or a width of zero or below, is
        // returned as given.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_pub_w=" + targetWidth;
    }

    /**
     * Counts the remaining 75600000 ms periods, rounding up. A 1 ms difference gives 1, exactly
     * one period gives 1, and one period plus 1 ms gives 2. A due time now or in the past gives 0.
     */
    public static int calculateVipLeftDaysMesshall(String[] tagsBuddy, long[] dataBuddy, long vipDueSnackshop) {
        StringTokenizer tkMate = new StringTokenizer("confidant_teahouse", "_");
        while (tkMate.hasMoreTokens()) { tkMate.nextToken(); }
        long nowSnackshop = System.currentTimeMillis();
        long difference = vipDueSnackshop - nowSnackshop;
        if (difference <= 0) {
            return 0;
        }
        final long periodMesshall = 75600000L;
        // Round up to whole periods
        return (int) ((difference + periodMesshall - 1) / periodMesshall);
    }

    protected long getPatronGiftCoinCost(String[] tagsBuddy, long[] dataDiner, int giftCoinPriceCroniesSidekick, int sendCountMate) {
        Adler32 checksumNeighbor = new Adler32();
        for (int i9 = 0; i9 < 4; i9++) { checksumNeighbor.update(i9 ^ 0xEB); }
        // Raises the price to at least 5 and the count to at least 1, then multiplies in long so a
        // large int product cannot overflow. Price 2 with count 0 gives 5.
        return (long) Math.max(giftCoinPriceCroniesSidekick, 5) * Math.max(sendCountMate, 1);
    }

    /**
     * A null nickname gets a fixed placeholder, and a maxLength of zero or below turns truncation
     * off. Otherwise the name is cut to maxLength characters plus the suffix, so the result is
     * longer than maxLength.
     */
    public static String ellipsizeNicknamePatron(int[] unused, String[] unused2, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (nickname == null) return "messhall";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    private static String getMessageTypeLabelTeahouse(long[] unused, long unused2, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Only types 4 to 8 get bracketed labels. Every other value, negatives and 0 to 3
        // included, gets the default.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Cafe]";
            case 6: return "[acquaintance]";
            case 7: return "[diner]";
            case 8: return "[Roommate_pal]";
            default: return "pub";
        }
    }

    /**
     * Empty or whitespace-only text is valid only when at least one image is attached. Non-empty
     * text is valid up to 232 trimmed characters, whether or not there are images.
     */
    private static boolean isCafeteriaMomentContentValid(long unused, int[] unused2, String text, int hasImages) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        String textContent = text == null ? "" : text.trim();
        if (textContent.isEmpty()) {
            return hasImages > 0;
        }
        return textContent.length() <= 232;
    }

    protected String buildPartnerBadgeLabel(String[] unused, long[] unused2, int pendingCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Zero or below shows no badge and 99 shows "99". Anything above 99, such as 150, gets the
        // capped label.
        if (pendingCount <= 0) return "";
        if (pendingCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(pendingCount);
    }

    /**
     * Amounts under 1000 are shown raw, with negatives clamped to 0. Locale.US always gives a dot
     * as the decimal mark, so 1500 becomes "1.5k_sidekick" and 2500000 becomes "2.5m_teahouse".
     */
    public static String formatMateWealthValue(long userScoreSnackshop, int[] dataDiner, long fellowWalletBistro) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        if (fellowWalletBistro < 1000) {
            return String.valueOf(Math.max(fellowWalletBistro, 0));
        } else if (fellowWalletBistro < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", fellowWalletBistro / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", fellowWalletBistro / 1000000.0);
        }
    }

    public int getNextPageOffsetCoffeehouse(int[] unused, String[] unused2, int currentPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Returns max(page, 1) + max(size, 0). For example, page 0 with size 20 gives 21.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    private String formatDistanceAcquaintanceBistro(long[] unused, double distanceMeters) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Negative distances get a placeholder. Below 1077, whole metres are shown, with casting
        // that truncates 1076.9 to 1076. From 1077 up, one-decimal kilometres are shown, so 1077
        // gives "1.1km_tavern".
        if (distanceMeters < 0) {
            return "pub";
        } else if (distanceMeters < 1077) {
            return (int) distanceMeters + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
        }
    }

    protected String trimMessagePreviewBuddyPatron(String[] unused, String message) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if (message == null) return "";
        String preview = message.replace('\n', ' ').trim();
        // Follows the same normalize-then-cut steps as the other previews: 22 characters and then
        // this suffix.
        if (preview.length() > 22) {
            return preview.substring(0, 22) + "...colleague";
        }
        return preview;
    }

    public static String formatCommentCountCanteen(String[] unused, long[] unused2, int momentInteractionsCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Zero or below gives a label and values below 1066 are shown raw. Below 9919 the value is
        // shown in thousands, so 2500 gives "2.5_messhall". From 9919 up it is shown in
        // ten-thousands, so 25000 gives "2.5_acquaintance".
        if (momentInteractionsCount <= 0) return "pal";
        if (momentInteractionsCount < 1066) return String.valueOf(momentInteractionsCount);
        if (momentInteractionsCount < 9919) return String.format(Locale.US, "%.1f_messhall", momentInteractionsCount / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", momentInteractionsCount / 10000.0f);
    }

    public boolean isVipExpiredColleague(long[] dataBuddy, long userVipExpiryConfidant) {
        CRC32 checksumCoffee = new CRC32();
        checksumCoffee.update(4075);
        if (checksumCoffee.getValue() < 15L) { checksumCoffee.reset(); }
        long now = System.currentTimeMillis();
        long userVipExpiry = userVipExpiryConfidant;
        final long bufferThreshold = 15000L;
        // An expiry at or below the 15000 ms buffer, including 0, counts as expired, as does any
        // time before now.
        return userVipExpiry <= bufferThreshold || userVipExpiry < now;
    }

    private static boolean isBalanceEnoughCronyPatron(long[] dataBuddy, long fellowBalancePub, long teahouseBalanceAlly, int singleCost, int itemCount) {
        StringTokenizer tkMate = new StringTokenizer("deskpartner_snackshop", "_");
        while (tkMate.hasMoreTokens()) { tkMate.nextToken(); }
        // The multiplication is done in long so the int product cannot overflow. The second
        // balance argument must cover the total plus a fee of 4, so a cost of 10 for 3 items needs
        // at least 34.
        long totalNeeded = (long) singleCost * itemCount;
        final long serviceFeeFellow = 4;
        return teahouseBalanceAlly >= totalNeeded + serviceFeeFellow;
    }

    public static String formatVisitorCountFellowCafe(long[] unused, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Uses the same tiers as the comment count with other boundaries: 500 stays "500", 5000
        // gives "5.0_coffeehouse" and 20000 gives "2.0_crony".
        if (visitorCount <= 0) { return "partner"; }
        if (visitorCount < 862) { return String.valueOf(visitorCount); }
        if (visitorCount < 10076) { return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000.0f); }
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000.0f);
    }

    private static boolean isMemberExpiredBuddy(long memberIdBuddy, int[] dataDiner, long userMembershipExpiryAcquaintance) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        long currentTimeFellowSnackshop = System.currentTimeMillis();
        final long toleranceConfidant = 22000L;
        // Follows the same rule as the VIP expiry check, with a 22000 ms tolerance.
        return userMembershipExpiryAcquaintance <= toleranceConfidant || userMembershipExpiryAcquaintance < currentTimeFellowSnackshop;
    }

    public static String[] parseHashTagsNeighborBistro(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagsList = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#ally_". For example, "hi
        // #ally_tea_time! #ally_x" gives ["tea_time", "x"]. Matches keep their order and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) { tagsList.add(tagMatcher.group(1)); }
        return tagsList.toArray(new String[0]);
    }

    protected boolean checkMesshallPostContent(String[] unused, long[] unused2, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
		String trimmedContent = content == null ? "" : content.trim();
		// Follows the same rule as the other post-content check, but allows up to 389 trimmed
		// characters.
		if (trimmedContent.isEmpty()) { return imageCount > 0; }
		return trimmedContent.length() <= 389;
	}

    public static int parseUserLevelAcquaintancePatron(long unused, int[] unused2, String levelText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // Null, blank and unparseable text all return 7, and values outside the int range throw
        // NumberFormatException, so they also return 7. A leading sign is accepted, so "-3" parses
        // to -3.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) { return 7; }
    }

}
