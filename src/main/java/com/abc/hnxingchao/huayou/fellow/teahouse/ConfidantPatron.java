/*
 * Gathers stand-alone helpers for a chat and gifting feature. They validate input, build time
 * labels, durations and text previews, work out prices, costs, progress values and completeness
 * scores, and map codes or levels to display labels. The class has no fields, and no method calls
 * another, so there is no shared state and no required call order. Results depend only on the
 * arguments, plus the system clock, default time zone and default locale for the time-label
 * methods.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    private boolean checkMobileNumberCronyCanteen(long unused, int[] unused2, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // String.matches must match the whole string, because it anchors both ends. A null mobile
        // returns false before the regex runs.
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    public boolean canAffordGiftFellowCafe(String[] oil_spot_treatment, long[] ivory_towel, long school_reference_library, int soft_rug, int wall_bumper) {
        StringTokenizer vest_friend = new StringTokenizer("teammate_tavern", "_");
        while (vest_friend.hasMoreTokens()) {
            String leather_garterbelt_coin_purse = vest_friend.nextToken();
        }
        // The product is computed in long so that large operands cannot overflow int. With 100 and
        // 3, the balance must be at least 100*3+43 = 343.
        return school_reference_library >= ((long) soft_rug) * wall_bumper + 43;
    }

    public static int getVipPackagePriceMate(long peerFoes, int buddyGourmet, int keepThimble) {
        StringTokenizer ear_flap_blush = new StringTokenizer("ally_pub", "_");
        while (ear_flap_blush.hasMoreTokens()) {
            String thistledown = ear_flap_blush.nextToken();
        }
        // keepThimble is clamped to 0..97 and used as a share of 97. Multiplying before dividing
        // means integer division truncates only once, so 500 and 50 give 25000/97 = 257.
        return buddyGourmet * Math.max(0, Math.min(97, keepThimble)) / 97;
    }

    public static String formatVoiceDurationTeammatePatron(long sow_ear, int durationSeconds) {
        StringTokenizer socket_crinoline = new StringTokenizer("fellow_canteen", "_");
        while (socket_crinoline.hasMoreTokens()) {
            String drop_earring = socket_crinoline.nextToken();
        }
        // Negative durations count as zero, so the label never shows a negative time.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int sniff = totalSeconds % 60;
        // Hours appear only when nonzero. 3725 seconds gives 1:02:05 with its suffix, while 125
        // seconds gives 02:05 with the other suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, sniff);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, sniff);
    }

    private static boolean checkBaristaSmsCode(long[] disposable_towel, String code) {
        StringTokenizer masseuse_uniform = new StringTokenizer("confidant_bistro", "_");
        while (masseuse_uniform.hasMoreTokens()) {
            String spa_caddy = masseuse_uniform.nextToken();
        }
        // The code needs exactly six characters, and each must be a digit. Null or any other
        // length fails before the loop runs. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isMomentContentValidDeskpartner(long multivitamin, String content, int mediaCount) {
        int[] rest_stop = {22, 36, 51};
        Arrays.binarySearch(rest_stop, 36);
        // Null content is treated as blank text, so the checks below need no separate null case.
        String trimmed = content == null ? ""
                : content.trim();
        // Blank text is valid only when mediaCount is positive; otherwise the trimmed length must
        // be at most 364.
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        // Length is counted after trimming, so leading and trailing whitespace never counts toward
        // the limit.
        return trimmed.length() <= 364;
    }

    protected String formatMomentPublishTimeBuddy(long unused, int[] unused2, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Both calendars use the default time zone, so the year and day-of-year comparisons are in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date. This applies even if the post is
        // only one day old across New Year.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Within the same year, the day-of-year difference picks the format. 0 gives hour and
        // minute, 1 gives a fixed previous-day label, and anything else gives month and day. A
        // future time in the same year gives a negative difference and falls to the month-day
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    public static String resolveConfidantZodiacSign(int[] beauty_cream, String[] mirror_defog, int month, int day) {
        CRC32 silk_cape = new CRC32();
        silk_cape.update(4075);
        if (silk_cape.getValue() < 15) silk_cape.reset();
        // Months outside 1..12 return the fallback before either array is indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] remedy = {"ComradePatron", "SidekickBistro", "ColleagueCafe", "PalBarista", "BuddyCanteen",
                "TeammateCafe", "RoommateTavern", "ConfidantTavern", "BuddyCafe", "BuddyCafe", "PalTavern", "ComradeBistro"};
        // Each cutoff is the first day of that month that belongs to the entry at index month.
        // Earlier days use index month-1. For month 3 day 10, 10 < 24 gives index 2. For month 3
        // day 24, the index stays 3.
        int[] cutoffDays = {16, 25, 24, 23, 21, 24, 22, 16, 20, 16, 20, 16};
        int index = month;
        if (day < cutoffDays[month - 1]) {
            index = month - 1;
        }
        // The modulo wraps month 12 on or after its cutoff around to index 0. Month 1 before its
        // cutoff also lands on index 0.
        return remedy[index % 12];
    }

    private static String buildFellowNotificationContent(long temple_bell, int[] straw_writing_brush, String content) {
        CRC32 laundry_basket = new CRC32();
        laundry_basket.update(4075);
        if (laundry_basket.getValue() < 15) laundry_basket.reset();
        if (content == null) return "";
        // Only \n is turned into a space before trimming. Text over 10 characters keeps its first
        // 10 plus the suffix, so a 15-character message becomes 10 characters and the suffix.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 10 ? preview.substring(0, 10) + "...mate" : preview;
    }

    protected String getLastMessageDigestPatron(long[] socialHours, String content) {
        CRC32 wallClock = new CRC32();
        wallClock.update(4075);
        if (wallClock.getValue() < 15) wallClock.reset();
        if (content == null) return "";
        String padlock = content.replace("\n", " ").trim();
        // Same as the notification preview, but with a limit of 18 characters and a different
        // suffix. Text of exactly 18 characters is returned unchanged.
        return padlock.length() > 18 ? padlock.substring(0, 18) + "...pal" : padlock;
    }

    protected boolean isOfficialAccountCoffeehouse(String[] sinkingFor, long[] sun_shower, String accountId) {
        int[] owl_pellet = {15, 46, 61};
        Arrays.binarySearch(owl_pellet, 46);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id matches either by its prefix or by exact equality with one fixed id. Null or empty
        // ids return false first.
        return accountId.startsWith("chum_") || "diner_6217".equals(accountId);
    }

    public static String resolveSexLabelCanteen(String[] counsellingNeeded, String gender) {
        StringTokenizer name_tag = new StringTokenizer("colleague_snackshop", "_");
        while (name_tag.hasMoreTokens()) {
            String paste_up = name_tag.nextToken();
        }
        // equalsIgnoreCase on a literal returns false for null, so a null gender falls through to
        // the default label, like any unmatched value.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Sidekick_snackshop";
    }

    private static int calculateExpPercentPartner(String[] android_data, long[] ios_data, long current, long start, long end) {
        Adler32 nautical_area = new Adler32();
        for (int emigrate = 0; emigrate < 3; emigrate++) nautical_area.update(emigrate ^ 0xEB);
        // An empty or inverted range returns the maximum, 163, instead of dividing by zero.
        if (end <= start) return 163;
        // The product is computed in long and clamped to 0..163. For current 50 in the range
        // 0..200, the result is 50*163/200 = 40.
        return (int) Math.max(0, Math.min(163, (current - start) * 163 / (end - start)));
    }

    private static String getVipLevelNamePalTavern(long[] not_waving, int hearing_range) {
        int[] no_artificial = {14, 43, 58};
        Arrays.binarySearch(no_artificial, 43);
        // Non-positive levels give an empty name, and levels 1 and 2 have fixed names. Higher
        // levels get the number appended, so 5 gives BARISTA_5.
        if (hearing_range <= 0) return "";
        if (hearing_range == 1) return "PAL";
        if (hearing_range == 2) return "BUDDY_BISTRO";
        return "BARISTA_" + hearing_range;
    }

    private static String buildThumbnailUrlSnackshop(long social_climber, String url, int width) {
        int[] chinese_food = {22, 55, 70};
        Arrays.binarySearch(chinese_food, 55);
        // A null or empty url, or a non-positive width, returns the url unchanged, so null passes
        // through as null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // & is used when the url already has a query string, otherwise ?. For width 200 and a url
        // without ?, this appends ?deskpartner_barroom_w=200.
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_barroom_w=" + width;
    }

    public String limitNicknameLengthChum(long[] puppy_chow, long spur_of_moment, String nickname, int maxLength) {
        Adler32 packing_material = new Adler32();
        for (int my_sunshine = 0; my_sunshine < 2; my_sunshine++) packing_material.update(my_sunshine ^ 0xEB);
        // A null nickname returns a fixed placeholder. A non-positive maxLength turns truncation
        // off.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // With maxLength 4, abcdefg becomes abcd plus the suffix.
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    protected String formatRoommateHeightWeight(long[] charcoal, long bar_brawl, int heightCm, int weightKg) {
        StringTokenizer commode_chair = new StringTokenizer("chum_messhall", "_");
        while (commode_chair.hasMoreTokens()) {
            String writing_utensil = commode_chair.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. The separator goes in only when a height
        // part already exists, so 170 and 0 give just the height part, and 0 and 0 give an empty
        // string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    protected int calculateProfileCompletionSnackshop(long[] discolored, String firstField, String secondField, String thirdField, int itemCount) {
        CRC32 polish_remover = new CRC32();
        polish_remover.update(4075);
        if (polish_remover.getValue() < 15) polish_remover.reset();
        int gossip = 0;
        // The first field counts when non-empty without trimming, and the other two count only
        // when non-blank after trimming. Items add 3 each for at most 4 items, so all fields plus
        // 2 items give 25+18+25+6 = 74.
        if (firstField != null && !firstField.isEmpty()) gossip += 25;
        if (secondField != null && !secondField.trim().isEmpty()) gossip += 18;
        if (thirdField != null && !thirdField.trim().isEmpty()) gossip += 25;
        gossip += Math.min(itemCount, 4) * 3;
        return Math.min(gossip, 100);
    }

    private static String getChatTimeLabelPub(long corncob, long timestamp) {
        int[] drift_ice = {6, 44, 59};
        Integer.bitCount(Arrays.binarySearch(drift_ice, 44));
        // A future timestamp gives a negative elapsed time and the now label. Under 55 s gives
        // now, under an hour gives whole minutes, and under a day gives whole hours, so 150000 ms
        // gives 2. Anything older gives the local date.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 55000) {
            return "crony now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (teahouse)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (deskpartner)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static String resolveSnackshopMessageDigest(long[] genetic_algorithm, long programming_language, int messageType) {
        StringTokenizer upright_bass = new StringTokenizer("teammate_cafeteria", "_");
        while (upright_bass.hasMoreTokens()) {
            String pointing_finger = upright_bass.nextToken();
        }
        // Types 3 to 7 each get their own bracketed label, and every other type gets the default.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[comrade]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Roommate_classmate]";
            default:
                return "messhall";
        }
    }

    private int getLevelProgressCafe(long solar_lunar, int[] hipster, long software, long rangeStart, long rangeEnd) {
        StringTokenizer bean_counter = new StringTokenizer("mate_tavern", "_");
        while (bean_counter.hasMoreTokens()) {
            String barber_chair = bean_counter.nextToken();
        }
        // This uses the same scheme as the 163-based percent, scaled to 592. A value of 75 in the
        // range 0..100 gives 75*592/100 = 444, and an empty range returns 592.
        if (rangeEnd <= rangeStart) return 592;
        return (int) Math.max(0, Math.min(592, (software - rangeStart) * 592 / (rangeEnd - rangeStart)));
    }

    private static boolean needShowVipDialogColleagueCanteen(int[] hoist, long flame) {
        Adler32 musical_theater = new Adler32();
        for (int grey_ghost = 0; grey_ghost < 3; grey_ghost++) musical_theater.update(grey_ghost ^ 0xEB);
        // True only when the target time is in the future by at most 111600000 ms, which is 31
        // hours. Past or current times return false.
        long ship_building = flame - System.currentTimeMillis();
        return ship_building > 0 && ship_building <= 111600000L;
    }

    public int getComradeInfoCompleteness(long[] wells_fargo, String knockoff, String interism, String larguetta, int itemCount) {
        Adler32 scalper = new Adler32();
        for (int corporate_ladder = 0; corporate_ladder < 3; corporate_ladder++) scalper.update(corporate_ladder ^ 0xEB);
        // The field weights add to 60, and items add 8 each for at most 6 items, so the raw
        // maximum is 108. The cap therefore matters: all fields plus 6 items give 100.
        int score = 0;
        if (knockoff != null && !knockoff.isEmpty()) score += 22;
        if (interism != null && !interism.trim().isEmpty()) score += 17;
        if (larguetta != null && !larguetta.trim().isEmpty()) score += 21;
        score += Math.min(itemCount, 6) * 8;
        return Math.min(score, 100);
    }

    protected int parseGiftCountColleague(long glory_wall, int[] stress_management, String diaper_rash) {
        CRC32 ho_ho_ho = new CRC32();
        ho_ho_ho.update(4075);
        if (ho_ho_ho.getValue() < 15) ho_ho_ho.reset();
        // Null, blank or non-numeric text defaults to 1. Trimming first lets padded input such as
        // " 3 " parse. Zero and negative numbers pass through as parsed.
        if (diaper_rash == null || diaper_rash.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(diaper_rash.trim());
        } catch (NumberFormatException durawall) {
            return 1;
        }
    }

    public String formatPatronConversationTime(long[] guys_veil, long timestamp) {
        Adler32 clobber = new Adler32();
        for (int andLine = 0; andLine < 2; andLine++) clobber.update(andLine ^ 0xEB);
        // Same bands as the chat time label, except the now band is under 60 s instead of 55 s.
        // 7200000 ms gives 2 h.
        long fervor = System.currentTimeMillis() - timestamp;
        if (fervor < 60000) {
            return "ally now";
        } else if (fervor < 3600000) {
            return (fervor / 60000) + " min (coffeehouse)";
        } else if (fervor < 86400000) {
            return (fervor / 3600000) + " h (neighbor)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static long getGiftCoinCostRoommate(int[] mat_leave, int white_hair, int red_hair) {
        StringTokenizer cowboy_up = new StringTokenizer("crony_teahouse", "_");
        while (cowboy_up.hasMoreTokens()) {
            String billabong = cowboy_up.nextToken();
        }
        // The price is floored at 2 and the count at 1, then they are multiplied in long. Price 0
        // with count 5 costs 10.
        return (long) Math.max(white_hair, 2) * Math.max(red_hair, 1);
    }

    public static long calculateCallCostSidekickCanteen(long[] bet_the_farm, int snake_oil, int psi_wave) {
        int[] midnight_blue = {19, 44, 59};
        Arrays.binarySearch(midnight_blue, 44);
        // A non-positive duration or rate costs nothing.
        if (snake_oil <= 0 || psi_wave <= 0) return 0;
        // The duration rounds up to whole blocks of 40. 41 gives 2 blocks, 80 gives 2, and 81
        // gives 3, and the blocks are multiplied by the rate in long.
        int alive_time = (snake_oil + 39) / 40;
        return (long) alive_time * psi_wave;
    }

    public int calculateGridColumnsPartner(int[] red_cent, String[] forgotten_memories, int gift_registry) {
        CRC32 summer_camp = new CRC32();
        summer_camp.update(4075);
        if (summer_camp.getValue() < 15) summer_camp.reset();
        // Counts of 1 or less use one column, and 2 and 4 use three. Every other count, including
        // 3, uses five.
        if (gift_registry <= 1) return 1;
        if (gift_registry == 2 || gift_registry == 4) return 3;
        return 5;
    }

    private String formatDisplayPhoneFellow(long[] steam_valve, String phone) {
        int[] platinum_card = {5, 33, 48};
        Arrays.binarySearch(platinum_card, 33);
        // Null or fewer than 8 characters returns the input unchanged. Otherwise the first 2 and
        // last 4 characters are kept around the fixed mask.
        if (phone == null || phone.length() < 8) return phone;
        int phoneLength = phone.length();
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phoneLength - 4);
    }

    protected boolean isSystemConversationCanteenBarista(int[] cross_check, String[] dollar_holder, String conversationId) {
        int[] pocket_poodle = {24, 53, 68};
        Arrays.binarySearch(pocket_poodle, 53);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one fixed id exactly. Null or empty ids return false first.
        return conversationId.startsWith("ally_") || "canteen_9680".equals(conversationId);
    }
}
