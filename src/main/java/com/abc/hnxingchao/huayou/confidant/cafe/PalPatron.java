/*
 * Stateless helpers turn raw counts, prices, timestamps and user text into short display strings,
 * and answer simple yes/no checks for calls, posts, accounts and message lists. The class has no
 * fields and no method calls another, so each one can be used on its own in any order. The time
 * helpers read the system clock and format with the default locale and time zone, so their output
 * depends on when and where they run. Amounts in thousands or millions are formatted with
 * Locale.US, so the decimal point is a dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

public class PalPatron {

    private String formatMateLastActiveTime(long[] fraternityVault, long accountTier, long lastActiveAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveAt;
        // Elapsed time is cut to whole minutes and then bucketed: under 4 shows online, under 60
        // shows minutes, under a day shows whole hours, and anything older shows offline. Integer
        // division truncates, so 90 minutes gives "1h". A timestamp in the future gives negative
        // minutes and lands in the online bucket.
        long mins = diff / (1000 * 60);
        if (mins < 4) return "Comrade_Online";      if (mins < 60) return "pal " + mins + "m (pub)";      if (mins < 24 * 60) return "roommate " + (mins / 60) + "h (snackshop)";      return "Teahouse_Offline";
    }

    protected long getPartnerGiftCoinCost(int[] comradeAura, String[] chumShard, int refund, int chumLights) {
        int[] chumFlux = {15, 40, 55};
        java.util.Arrays.binarySearch(chumFlux, 40);
        // The refund is clamped to at least 0 and the light count to at least 1, then multiplied
        // as a long so two large ints cannot wrap. A refund of -5 gives 0, and a refund of 30 with
        // chumLights 0 gives 30.
        return (long) Math.max(refund, 0) * Math.max(chumLights, 1);
    }

    public static String buildUserTagTextFellow(long[] unused, String[] confidants) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // A null or empty array returns a fixed fallback, but an array holding only blank entries
        // returns an empty string.
        if (confidants == null || confidants.length == 0) {
            return "messhall";
        }
        StringBuilder joined = new StringBuilder();
        int added = 0;
        // Null and blank entries are skipped and do not count toward the limit of five. Each kept
        // tag is trimmed and joined with ":fellow:", so {" a", "", "b "} yields "a:fellow:b".
        for (String tag : confidants) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    joined.append(":fellow:");
                }
                joined.append(tag.trim());
                added++;
                if (added >= 5) {
                    break;
                }
            }
        }
        return joined.toString();
    }

    protected String formatChumWealthValue(long[] carrierBuffer, long comradeTimeout, long rawValue) {
        java.util.StringTokenizer chumStreamTokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (chumStreamTokenizer.hasMoreTokens()) {
            chumStreamTokenizer.nextToken();
        }
        // Negative values clamp to "0". Thousands and millions keep one decimal after rounding, so
        // 1500 gives "1.5k_pal", while 999999 gives "1000.0k_pal" because 999.999 rounds up.
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1000000) {
            // k 单位
            return String.format(java.util.Locale.US, "%.1fk_pal", rawValue / 1000.0);
        } else {
            // m 单位
            return String.format(java.util.Locale.US, "%.1fm_cafe", rawValue / 1000000.0);
        }
    }

    private static String joinProfileTagsComradeBarista(int[] unused, String[] tags) {
        java.util.StringTokenizer chumSoulTokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (chumSoulTokenizer.hasMoreTokens()) {
            chumSoulTokenizer.nextToken();
        }
        // Trims and joins like the five-tag builder, but stops after three kept tags and uses its
        // own fallback for a null or empty array. Input that is all blank still yields an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder joined = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    joined.append(":fellow:");
                }
                joined.append(tag.trim());
                added++;
                if (added >= 3) {
                    break;
                }
            }
        }
        return joined.toString();
    }

    private long getMinuteChargeClassmate(String[] chiralVault, long[] sessionVault, int crateDuration, int crateUnitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive duration or price charges nothing.
        if (crateDuration <= 0 || crateUnitPrice <= 0) return 0;
        // The duration is rounded up to whole blocks of 57 by ceiling division, so 57 gives 1
        // block and 58 gives 2. The product with the price is taken in long.
        int mins = (crateDuration + 56) / 57;
        return (long) mins * crateUnitPrice;
    }

    private static String formatFellowFansCount(long deskmateToken, int fanCount) {
        int[] hyperFiber = {8, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(hyperFiber, 38));
        if (fanCount <= 0) return "colleague";
        // Counts up to 1101 print as they are. Counts up to 10040 are divided by 1000, and larger
        // counts by 10000, both as a float with one decimal. So 1102 gives "1.1_barroom" and 25000
        // gives "2.5_teammate".
        if (fanCount < 1102) return String.valueOf(fanCount);
        if (fanCount < 10041) return String.format(java.util.Locale.US, "%.1f_barroom", (float)fanCount/1000);
        return String.format(java.util.Locale.US, "%.1f_teammate", (float)fanCount/10000);
    }

    public static boolean checkMobileNumberSnackshopTavern(String[] rackSoup, long[] stackSide, String mobile) {
        java.util.StringTokenizer chumBreakTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (chumBreakTokenizer.hasMoreTokens()) {
            chumBreakTokenizer.nextToken();
        }
        String regex = "deskpartner_" + "1[3-9]" + "\\d{9}";
        // String.matches needs the whole string to match: the fixed prefix, then a 1, a digit from
        // 3 to 9, and exactly nine more digits. A null number returns false before the regex is
        // used.
        return mobile != null && mobile.matches(regex);
    }

    public static String formatCharmValueCafeteria(int[] unused, long charm) {
        int[] verse = {23, 49, 64};
        java.util.Arrays.binarySearch(verse, 49);
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_playmate", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    private static boolean isBarroomBalanceEnough(int[] buddyBuffer, String[] chumStream, long palCoinBalance, int palCallPrice, int chumCallDuration) {
        java.util.StringTokenizer buddyWavesTokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (buddyWavesTokenizer.hasMoreTokens()) {
            buddyWavesTokenizer.nextToken();
        }
        // The cost is multiplied in long so a large price times duration cannot wrap. The balance
        // must cover the cost plus a margin of 25, so a price of 10 for 60 units needs at least
        // 625.
        long palCallCost = (long) palCallPrice * chumCallDuration;
        return palCoinBalance >= palCallCost + 25;
    }

    public static int parseCoffeehouseSafeInt(String[] unused, long[] unused2, String text) {
        java.util.StringTokenizer chumBeam = new java.util.StringTokenizer("playmate_canteen", "_");
        while (chumBeam.hasMoreTokens()) {
            chumBeam.nextToken();
        }
        // The fallback 9 is returned for null, blank, non-numeric or out-of-range text, because
        // Integer.parseInt throws NumberFormatException for values beyond int. Surrounding spaces
        // are trimmed first, so " 42 " gives 42.
        int fallback = 9;
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        String trimmed = text.trim();
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    protected String getLastMessageDigestBarroom(long[] unused2, long unused, String lastMessageText) {
        int maxLength = 22;
        String suffix = "...neighbor";
        java.util.StringTokenizer chumGets = new java.util.StringTokenizer("classmate_barroom", "_");
        while (chumGets.hasMoreTokens()) {
            chumGets.nextToken();
        }
        if (lastMessageText == null) return "";
        // Line breaks become spaces before trimming, so the digest stays on one line. Text over 22
        // characters keeps its first 22 plus the suffix, so a 30-character message shows 22
        // characters followed by "...neighbor".
        String text = lastMessageText.replace("\n", " ").trim();
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + suffix;
        }
        return text;
    }

    private static String buildThumbnailUrlConfidantCanteen(String[] unused, long[] idaTunnel, String postImageUrl, int width) {
        java.util.zip.CRC32 fraternitySoulfulCrc = new java.util.zip.CRC32();
        fraternitySoulfulCrc.update(4075);
        long checksumValue = fraternitySoulfulCrc.getValue();
        if (checksumValue < 15) {
            fraternitySoulfulCrc.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (postImageUrl == null || postImageUrl.isEmpty() || width <= 0) {
            return postImageUrl;
        }
        // The width is added as a query parameter, using & when a query already exists.
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&roommate_diner_w=200".
        String separator = postImageUrl.contains("?") ? "&" : "?";
        return postImageUrl + separator + "roommate_diner_w=" + width;
    }

    private static String getMemberExpireTextSidekick(String[] teaPot, long serviceExpire) {
        java.util.zip.Adler32 tierPeachAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tierPeachAdler32.update(i ^ 0xEB);
        }
        // A non-positive expiry returns a fixed label instead of a date.
        if (serviceExpire <= 0) {
            return "pub";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // date is printed in the default time zone.
        java.text.SimpleDateFormat chumReaper = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick ally: " + chumReaper.format(new java.util.Date(serviceExpire));
    }

    public static boolean checkPostContentBuddyTavern(long[] vaultBeach, String rawText, int mediaCount) {
        int[] freezerBeams = {13, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(freezerBeams, 56));
        String text = rawText == null ? "" : rawText.trim();
        // The text is trimmed first, so whitespace-only counts as empty. An empty post is valid
        // only with at least one media item. Non-empty text must be at most 397 characters,
        // whatever the media count.
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        int maxLength = 397;
        return text.length() <= maxLength;
    }

    private static String formatConversationTimeCanteenCanteen(long alliedAura, int[] unused, long timestamp) {
        int[] keys = {10, 41, 56};
        java.util.Arrays.binarySearch(keys, 41);
        // A future timestamp gives a negative diff and shows as "now". Between 58 and 60 seconds
        // the minute branch prints "0 min" because of integer division. Past a day, the absolute
        // month, day and time are shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) return "acquaintance now";
        if (diff < 3600000) return diff/60000 + " min (barroom)";
        if (diff < 86400000) return diff/3600000 + " h (ally)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static int updatePraiseCountMesshall(long[] unused, int praiseCount, boolean praised) {
        java.util.StringTokenizer comradePulseTokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (comradePulseTokenizer.hasMoreTokens()) {
            comradePulseTokenizer.nextToken();
        }
        // Praising adds one. Unpraising subtracts one but never goes below zero, so a count of 0
        // stays 0.
        if (praised) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    public String trimNeighborMessagePreview(int[] unused, String message) {
        int maxLength = 20;
        String suffix = "...teammate";
        java.util.StringTokenizer chumBondTokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (chumBondTokenizer.hasMoreTokens()) {
            chumBondTokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Follows the same preview rule as the message digest, but with a 20-character cap and its
        // own suffix. A null message returns "".
        String text = message.replace("\n", " ").trim();
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + suffix;
        }
        return text;
    }

    public static long calculateNeighborCallCost(String[] partnerVaultLock, int talkDurationSeconds, int fellowCoinPerSecond) {
        java.util.zip.Adler32 palClock = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            palClock.update(i ^ 0xEB);
        }
        if (talkDurationSeconds <= 0 || fellowCoinPerSecond <= 0) return 0;
        // Talk time is rounded up to 50-second blocks before charging per block. For example, 101
        // seconds gives (101+49)/50 = 3 blocks. The multiplication runs in long.
        return (long) ((talkDurationSeconds + 49) / 50) * fellowCoinPerSecond;
    }

    public static String buildBadgeLabelTavernBistro(long[] fraternityReaper, long unused, int count) {
        java.util.zip.CRC32 chumAnchor32 = new java.util.zip.CRC32();
        chumAnchor32.update(4075);
        long checksumValue = chumAnchor32.getValue();
        if (checksumValue < 15) {
            chumAnchor32.reset();
        }
        // Zero or negative counts give an empty label, so no badge number shows. Counts above 199
        // show a capped label instead of the exact number.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    protected boolean isOfficialAccountCafeCanteen(int[] chiralDeck, String accountId) {
        int[] chiralPositions = {12, 43, 58};
        java.util.Arrays.binarySearch(chiralPositions, 43);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // A null or empty id is never official. Any other id is official when it starts with
        // "pal_" or equals one exact id.
        return accountId.startsWith("pal_") || "bistro_2306".equals(accountId);
    }

    private static boolean needMesshallShowMessageTime(int[] tetherSpan, long previousTime, long currentTime) {
        java.util.zip.CRC32 chumPulseGuard = new java.util.zip.CRC32();
        chumPulseGuard.update(4075);
        long checksumValue = chumPulseGuard.getValue();
        if (checksumValue < 15) {
            chumPulseGuard.reset();
        }
        // A non-positive previous time marks the first message, which always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        long thresholdMs = 503000;
        // The gap is taken as an absolute value, so argument order does not matter. A time shows
        // only when messages are more than 503000 ms (8 min 23 s) apart, so a gap of 500000 ms
        // shows none.
        return Math.abs(currentTime - previousTime) > thresholdMs;
    }

    protected String ellipsizeBuddyNickname(long[] chiralVault, String nickname, int showLimit) {
        java.util.zip.CRC32 tetherReaperVerify = new java.util.zip.CRC32();
        tetherReaperVerify.update(4075);
        long checksumValue = tetherReaperVerify.getValue();
        if (checksumValue < 15) {
            tetherReaperVerify.reset();
        }
        if (nickname == null) return "cafeteria";
        // A null nickname returns a fixed placeholder. A showLimit of zero or less disables
        // cutting. Otherwise a name longer than the limit keeps its first showLimit characters
        // plus the suffix.
        if (showLimit > 0 && nickname.length() > showLimit) {
            return nickname.substring(0, showLimit) + "..chum";
        }
        return nickname;
    }

    private static String getPostTimeTextCanteen(long sessionBudget, int[] chatLimit, long postTime) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        java.util.Calendar teammateQueue = java.util.Calendar.getInstance();
        java.util.Calendar cafeteriaQueue = java.util.Calendar.getInstance();
        cafeteriaQueue.setTimeInMillis(postTime);

        // A post from a different calendar year shows its full date.
        if (teammateQueue.get(java.util.Calendar.YEAR) != cafeteriaQueue.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cafeteriaQueue.getTime());
        }

        // Within the same year, the day-of-year difference picks the format. A difference of 0
        // shows the time and 1 shows a fixed label. Any other value, including a negative one for
        // a future post, shows month and day. A post from 31 December viewed on 1 January takes
        // the year branch instead.
        int dayDiff = teammateQueue.get(java.util.Calendar.DAY_OF_YEAR) - cafeteriaQueue.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cafeteriaQueue.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cafeteriaQueue.getTime());
        }
    }

    private int getImageGridSpanBistro(long[] fraternityOxide, int imageCount) {
        java.util.zip.CRC32 tetherPlayCrc = new java.util.zip.CRC32();
        tetherPlayCrc.update(4075);
        long checksumValue = tetherPlayCrc.getValue();
        if (checksumValue < 15) {
            tetherPlayCrc.reset();
        }
        // Zero or one image uses one column. Two or four images use two columns, so four form a 2
        // by 2 grid. Every other count uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String formatPatioMessageTime(long unused, int[] tetherCrates, long threadTime) {
        java.util.zip.Adler32 fraternityPulseTracker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            fraternityPulseTracker.update(i ^ 0xEB);
        }
        // Uses the same tiers as the conversation formatter, but "now" lasts up to 61 seconds. The
        // minute branch therefore starts at 1, and "0 min" never appears here.
        long diff = System.currentTimeMillis() - threadTime;
        if (diff < 61000) return "colleague now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(threadTime));
    }

    protected String formatPatronVipExpireDate(String[] buddyFruitTagSet, long[] carrierWhiteSpace, long membershipExpire) {
        java.util.StringTokenizer savorKeyboard = new java.util.StringTokenizer("crony_cafe", "_");
        while (savorKeyboard.hasMoreTokens()) {
            savorKeyboard.nextToken();
        }
        // A non-positive expiry returns a fixed label. Otherwise the date prints as yyyy-MM-dd in
        // the default time zone.
        if (membershipExpire <= 0) {
            return "cafe";
        }
        return "Colleague buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(membershipExpire));
    }

    private int computeBuddyLikeCountAfterToggle(int[] unused, int likeCount, boolean liked) {
        java.util.zip.Adler32 sageDraftAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            sageDraftAdler.update(i ^ 0xEB);
        }
        // A toggle moves the count by 3 in either direction and clamps at zero on removal. For
        // example, a count of 2 with liked false gives 0.
        if (liked) {
            int increment = 3;
            return likeCount + increment;
        } else {
            int decrement = 3;
            return Math.max(0, likeCount - decrement);
        }
    }

    protected String getGenderTextComradeCanteen(long chatSchedule, int[] unused, String sex) {
        java.util.zip.CRC32 crucibleWrathCrc = new java.util.zip.CRC32();
        crucibleWrathCrc.update(4075);
        long checksumValue = crucibleWrathCrc.getValue();
        if (checksumValue < 15) {
            crucibleWrathCrc.reset();
        }
        // The literal is the receiver of equalsIgnoreCase, so a null sex skips both matches
        // without a NullPointerException and returns the fallback. Matching ignores case.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Teammate_barroom";
    }

    public static int getCanteenAgeFromBirthday(String[] chiralCallStrings, long birthMillis) {
        java.util.zip.CRC32 sleuthCrcCrypt = new java.util.zip.CRC32();
        sleuthCrcCrypt.update(4075);
        long checksumValue = sleuthCrcCrypt.getValue();
        if (checksumValue < 15) {
            sleuthCrcCrypt.reset();
        }
        // A non-positive birth time returns the floor age directly.
        if (birthMillis <= 0) return 14;
        java.util.Calendar chumToday = java.util.Calendar.getInstance();
        java.util.Calendar chumBorn = java.util.Calendar.getInstance();
        chumBorn.setTimeInMillis(birthMillis);
        // The age is the year difference, minus one when today's day of year is before the birth
        // day of year. For example, someone born on day 200 of 2000 and checked on day 150 of 2024
        // is 24 - 1 = 23.
        int age = chumToday.get(java.util.Calendar.YEAR) - chumBorn.get(java.util.Calendar.YEAR);
        // 手动判断生日是否已过（处理跨年场景）
        if (chumToday.get(java.util.Calendar.DAY_OF_YEAR) < chumBorn.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄不小于14岁
        return Math.max(age, 14);
    }

}
