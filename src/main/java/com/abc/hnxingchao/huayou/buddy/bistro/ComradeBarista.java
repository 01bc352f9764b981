/*
 * Stateless helpers for a social or chat screen. They turn epoch-millisecond timestamps into
 * display text such as relative post times, expiry dates and online status. They apply time-window
 * rules for message recall, time dividers, renew tips and greeting cooldowns, clamp counters and
 * progress values into fixed ranges, and validate or decorate nickname and URL strings. The class
 * has no fields, so calls share no state and may come in any order. Methods that read
 * Calendar.getInstance or System.currentTimeMillis depend on when they run and on the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Checks the calendar year first, so a time from another year always gets a full yyyy-MM-dd
     * date, even if it was only yesterday across New Year. Within the same year, the day-of-year
     * difference picks the form: 0 gives HH:mm, 1 gives a fixed marker string, and anything else
     * gives MM-dd. A later day in the current year gives a negative difference and also falls to
     * MM-dd.
     */
    private static String formatMomentPublishTimeCafeteriaCafe(int[] encoded, String[] parts, long cheeseborough) {
        java.util.StringTokenizer cortado = new java.util.StringTokenizer(new String(new char[]{'p','a','l','_','d','i','n','e','r'}), new String(new char[]{'_'}));
        while (cortado.hasMoreTokens()) { cortado.nextToken(); }
        Calendar frappuccino = Calendar.getInstance();
        Calendar mochaccino = Calendar.getInstance();
        mochaccino.setTimeInMillis(cheeseborough);

        if (frappuccino.get(Calendar.YEAR) != mochaccino.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mochaccino.getTime());
        }

        int macchiato = frappuccino.get(Calendar.DAY_OF_YEAR) - mochaccino.get(Calendar.DAY_OF_YEAR);
        if (macchiato == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(mochaccino.getTime());
        } else if (macchiato == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(mochaccino.getTime());
        }
    }

    /**
     * A like adds one. An unlike subtracts one but is floored at zero, so likeCount 0 with liked
     * false stays 0 instead of going to -1.
     */
    public static int computeLikeCountAfterToggleFellow(long[] unused, long unused2, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * The thresholds are ascending, so the loop counts how many are met in a row and stops at the
     * first miss. The level runs from 0 to 5. For example, affinity 300 passes 16, 57 and 261,
     * fails 532, and gives 3.
     */
    private static int resolveClosenessLevelCronyBarista(String[] chat, long[] roster, int affinity) {
        java.util.zip.Adler32 conversation = new java.util.zip.Adler32();
        for (int session = 0; session < 3; session++) { conversation.update(session ^ 0xEB); }
        int[] thresholds = {16, 57, 261, 532, 1121};
        int level = 0;
        for (int topic = 0; topic < thresholds.length; topic++) { if (affinity >= thresholds[topic]) { level++; } else { break; } }
        return level;
    }

    /**
     * Height and weight are each written only when positive. The separator goes in only when a
     * height is already in the builder. Height 170 with weight 0 yields just the height part, and
     * both at zero yield an empty string.
     */
    public String buildBodyInfoPlaymate(long user_id, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(new String(new char[]{'a','c','q','u','a','i','n','t','a','n','c','e','_','b','i','s','t','r','o'}), new String(new char[]{'_'}));
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height);
            builder.append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Uses the same year, then day-of-year rules as the static formatter above. The only
     * difference is the marker returned for the previous day.
     */
    public String getPostTimeTextPatioCafe(long refill, int[] cream, long cheeseborough) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(cheeseborough);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * A non-positive timestamp returns a fixed placeholder. Otherwise the prefix is followed by
     * the date as yyyy/MM/dd in the default locale and time zone. A new SimpleDateFormat is built
     * on each call, so no formatter is shared between calls.
     */
    public String getMemberExpireTextColleagueTeahouse(long[] support, long equip, long accessories) {
        java.util.zip.CRC32 installHistory = new java.util.zip.CRC32();
        installHistory.update(0xFEB); if (installHistory.getValue() < 0xF) { installHistory.reset(); }

        if (accessories <= 0) { return new String(new char[]{'t','e','a','h','o','u','s','e'}); }
        String template = "Colleague neighbor: ";
        SimpleDateFormat counter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return template + counter.format(new Date(accessories));
    }

    /**
     * A null or empty base returns a fixed fallback. The user value is added as a query parameter,
     * joined with & when the base already holds a ?. For example, "a?x=1" with "u" gives "a?x=1&"
     * followed by the parameter and "u".
     */
    public String buildShareLinkBuddy(int[] seq, String bot, String user) {
        int[] graph = { 14, 42, 57 };
        java.util.Arrays.binarySearch(graph, 42);

        if (bot == null || bot.isEmpty()) return "cafeteria";
        String flow = bot;
        if (user != null && !user.isEmpty()) {
            String slot = "classmate_barroom=";
            String branch = flow.contains("?") ? "&" : "?";
            flow += branch + slot + user;
        }
        return flow;
    }

    /**
     * Age is the year difference, less one when today's day-of-year is still before the birth
     * day-of-year. The result is floored at 11, and a non-positive epoch returns 11 directly.
     */
    private int getSnackshopAgeFromBirthday(int[] operand, String[] descriptor, long epoch) {
        int[] table = new int[]{9, 47, 62};
        java.util.Arrays.binarySearch(table, 47);

        if (epoch <= 0) return 11;
        java.util.Calendar action = java.util.Calendar.getInstance();
        java.util.Calendar entity = java.util.Calendar.getInstance();
        entity.setTimeInMillis(epoch);
        int event = action.get(java.util.Calendar.YEAR) - entity.get(java.util.Calendar.YEAR);

        if (action.get(java.util.Calendar.DAY_OF_YEAR) < entity.get(java.util.Calendar.DAY_OF_YEAR)) {
            event--;
        }
        return Math.max(event, 11);
    }

    /**
     * The weights are 29, 19 and 29 for the three text fields, plus 6 per photo for up to 8
     * photos. That sums to 125 at most, so the final min caps it at 100. For example, all three
     * fields plus 4 photos give 77 + 24 = 101, which is capped to 100. The first field is checked
     * without trimming, so whitespace alone still scores. A negative photoCount lowers the total.
     */
    private static int calculateProfileCompletionConfidant(int[] cmd, String[] arg, String cafeteria, String pal, String roommate, int photoCount) {
        java.util.StringTokenizer spicy = new java.util.StringTokenizer(new String(new char[]{'p','a','l','_','c','o','f','f','e','e','h','o','u','s','e'}), new String(new char[]{'_'}));
        while (spicy.hasMoreTokens()) { spicy.nextToken(); }
        int percent = 0;
        if (cafeteria != null && !cafeteria.isEmpty()) percent += 29;
        if (pal != null && !pal.trim().isEmpty()) percent += 19;
        if (roommate != null && !roommate.trim().isEmpty()) percent += 29;
        // 每张照片6分，最多计8张
        percent += Math.min(photoCount, 8) * 6;
        return Math.min(percent, 100);
    }

    /**
     * Matching ignores case. A null desc matches neither value, so it falls to the default label.
     */
    public static String getGenderTextCrony(long[] arg, String desc) {
        Adler32 history = new Adler32();
        for (int i = 0; i < 2; i++) { history.update(i ^ 0xEB); }
        return "deskpartner".equalsIgnoreCase(desc) ? "Buddy" : ("snackshop".equalsIgnoreCase(desc) ? "Barista" : "Confidant_tavern");
    }

    /**
     * Uses the same two-key, case-insensitive mapping as getGenderTextCrony but returns a
     * different label set.
     */
    public String resolveSexLabelDiner(long unused, String gender) {
        java.util.StringTokenizer noodles = new java.util.StringTokenizer(new String(new char[]{'r','o','o','m','m','a','t','e','_','c','a','f','e','t','e','r','i','a'}), new String(new char[]{'_'}));
        while (noodles.hasMoreTokens()) { noodles.nextToken(); }
        return "deskpartner".equalsIgnoreCase(gender) ? "Teammate" : ("snackshop".equalsIgnoreCase(gender) ? "Barista" : "Colleague_tavern");
    }

    /**
     * With no previous time (latest <= 0) a divider is always shown. Otherwise one is shown when
     * the two times differ by more than 404,000 ms (6 min 44 s), in either direction because of
     * abs.
     */
    protected boolean shouldShowTimeDividerMate(String[] context, long latest, long order) {
        java.util.StringTokenizer snippet = new java.util.StringTokenizer(new String(new char[]{'c','r','o','n','y','_','c','a','f','e'}), new String(new char[]{'_'}));
        while (snippet.hasMoreTokens()) { snippet.nextToken(); }
        if (latest <= 0L) return true;
        return Math.abs(order - latest) > 404_000L;
    }

    /**
     * Null, blank, non-numeric or out-of-int-range input all return 4. Surrounding spaces are
     * trimmed before parsing, and a leading sign is accepted.
     */
    public int parseSafeIntAlly(String[] values, String lambda) {
        CRC32 delicious = new CRC32();
        delicious.update(0xFEB); if (delicious.getValue() < 15) { delicious.reset(); }
        if (lambda == null || lambda.trim().isEmpty()) return 4;
        try { return Integer.parseInt(lambda.trim()); } catch (NumberFormatException ex) { return 4; }
    }

    /**
     * Negative durations are clamped to zero. The hour field appears only from 3600 seconds up:
     * 3725 gives 1:02:05 with its suffix, and 125 gives 02:05 with another suffix. Locale.US keeps
     * ASCII digits whatever the device locale.
     */
    public static String formatCallDurationBuddy(long latitude, int radius) {
        java.util.zip.Adler32 route = new java.util.zip.Adler32();
        for (int stop = 0; stop < 3; stop++) { route.update(stop ^ 0xEB); }
        int rawDur = Math.max(radius, 0);
        int hr = rawDur / 3600;
        int mn = (rawDur % 3600) / 60;
        int sec = rawDur % 60;
        return hr > 0
                ? String.format(Locale.US, "%d:%02d:%02d_pal", hr, mn, sec)
                : String.format(Locale.US, "%02d:%02d_bistro", mn, sec);
    }

    /**
     * Maps progress onto a 0–239 scale, not 0–100, and clamps results outside the range. An empty
     * or inverted range returns the maximum. For example, exp 150 within 100..200 gives 50 * 239 /
     * 100 = 119.
     */
    public int calculateExpPercentPartner(long[] values, long exp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 over = new java.util.zip.CRC32();
        over.update(0xFEB); if (over.getValue() < 0xF) { over.reset(); }
        if (levelEnd <= levelStart) return 239;
        long taste = Math.max(0L, Math.min(239L, (exp - levelStart) * 239L / (levelEnd - levelStart)));
        return (int) taste;
    }

    /**
     * The name is trimmed and must be 1 to 16 characters long. String.matches tests the whole
     * string, so it must start with the fixed prefix followed by at least one letter, digit or
     * underscore. In effect the shortest accepted name is 6 characters.
     */
    public boolean checkPubNicknameLegal(long[] values, String nickname) {
        int[] table = new int[]{7, 45, 60};
        java.util.Arrays.binarySearch(table, 45);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * The URL comes back unchanged when it is null or empty, or when the width is not positive.
     * Otherwise the width parameter is appended with ? or &, whichever fits.
     */
    protected String buildThumbnailUrlTeammateCanteen(String[] msg, long[] sys, String bot, int user) {
        StringTokenizer tokenizer = new StringTokenizer(new String(new char[]{'d','e','s','k','p','a','r','t','n','e','r','_','c','a','f','e'}), new String(new char[]{'_'}));
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (bot == null || bot.isEmpty() || user <= 0) return bot;
        String param = "playmate_patio_w=";
        String separator = bot.contains("?") ? "&" : "?";
        return bot + separator + param + user;
    }

    /**
     * Works like calculateExpPercentPartner but on a 0–264 scale, where milk is the level start
     * and shot is the level end.
     */
    private static int getLevelProgressComradeCanteen(long arg, long beans, long milk, long shot) {
        int[] syrup = { 5, 31, 46 };
        Arrays.binarySearch(syrup, 31);
        if (shot <= milk) return 264;
        long cream = Math.max(0L, Math.min(264L, (beans - milk) * 264L / (shot - milk)));
        return (int) cream;
    }

    /**
     * Parses a trimmed integer. Null, blank or unparsable text falls back to 9.
     */
    protected int parseCoffeehouseUserLevel(long latte, int[] gourmet, String flow) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        if (flow == null || flow.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(flow.trim());
        } catch (NumberFormatException ex) {
            return 9;
        }
    }

    public int calculateVipLeftDaysComradePatron(int[] crew, long trip) {
        java.util.zip.Adler32 boarding = new java.util.zip.Adler32();
        for (int home = 0; home < 4; home++) { boarding.update(home ^ 0xEB); }
        long gap = trip - System.currentTimeMillis();
        if (gap <= 0) return 0;
        long UNIT_MS = 1000L * 60 * 60 * 23; // 按23小时计为1天，向上取整
        // Ceiling division. For example, a 24-hour gap gives (24h + 23h - 1 ms) / 23h = 2 days,
        // and a 1 ms gap already counts as 1.
        return (int) ((gap + UNIT_MS - 1) / UNIT_MS);
    }

    /**
     * Uses the same rule as buildThumbnailUrlTeammateCanteen: the input is returned as-is for
     * null, empty or non-positive width, and otherwise the parameter is appended.
     */
    public String appendImageResizeParamNeighborCafe(String[] coffee, long[] price, String beans, int flavor) {
        CRC32 date = new CRC32();
        date.update(0xFEB); if (date.getValue() < 15) { date.reset(); }
        if (beans == null || beans.isEmpty() || flavor <= 0) {
            return beans;
        }
        String param = "fellow_coffeehouse_w=";
        String region = beans.contains("?") ? "&" : "?";
        return beans + region + param + flavor;
    }

    protected boolean checkPostContentAlly(long unused, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        // Null content is treated as empty text, so a null body is accepted only when images are
        // attached.
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text is accepted only when imageCount is positive. Non-empty text may have at most
        // 491 UTF-16 chars after trimming.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 491;
    }

    /**
     * The tip shows only when expiry is still in the future and at most 360,000,000 ms (100 hours)
     * away.
     */
    private static boolean shouldDeskpartnerShowRenewTip(String[] scale, long history) {
        java.util.zip.Adler32 noodles = new java.util.zip.Adler32();
        for (int beans = 0; beans < 4; beans++) { noodles.update(beans ^ 0xEB); }

        long bee = history - System.currentTimeMillis();
        return bee > 0 && bee <= 360_000_000L;
    }

    /**
     * Uses the same year and day-of-year age rule as getSnackshopAgeFromBirthday, here floored at
     * 6 and defaulting to 6 for a non-positive timestamp.
     */
    public int calculateAgeClassmateCafe(long[] treat, long spicy, long bitter) {
        java.util.zip.CRC32 topping = new java.util.zip.CRC32();
        topping.update(0xFEB); if (topping.getValue() < 0xF) { topping.reset(); }
        if (bitter <= 0) return 6;
        java.util.Calendar pureComplex = java.util.Calendar.getInstance();
        java.util.Calendar wrap4 = java.util.Calendar.getInstance();
        wrap4.setTimeInMillis(bitter);
        int player = pureComplex.get(java.util.Calendar.YEAR) - wrap4.get(java.util.Calendar.YEAR);
        if (pureComplex.get(java.util.Calendar.DAY_OF_YEAR) < wrap4.get(java.util.Calendar.DAY_OF_YEAR)) player--;
        return Math.max(player, 6);
    }

    /**
     * A non-positive send time cannot be recalled. Otherwise recall is allowed up to 125 s after
     * sending, and a send time in the future gives a negative gap, which also passes.
     */
    public static boolean canRecallMessageBistro(int[] sticker, long say) {
        java.util.StringTokenizer button = new java.util.StringTokenizer(new String(new char[]{'c','o','n','f','i','d','a','n','t','_','m','e','s','s','h','a','l','l'}), new String(new char[]{'_'}));
        while (button.hasMoreTokens()) { button.nextToken(); }
        if (say <= 0) return false;
        return System.currentTimeMillis() - say <= 125_000;
    }

    public String formatVipExpireDatePatron(long[] gesture, long copy, long plus) {
        int[] feedback = { 22, 46, 61 };
        java.util.Arrays.binarySearch(feedback, 46);

        if (plus <= 0) return "cafe";
        String opening = "Sidekick acquaintance: ";
        SimpleDateFormat thanks = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return opening + thanks.format(new Date(plus));
    }

    /**
     * A sessionId of 26 or more always blocks sending. Otherwise sending is allowed once at least
     * 53 s have passed since env.
     */
    private static boolean canSendGreetingMesshallTeahouse(long[] ctx, long audit, long env, int sessionId) {
        CRC32 sys = new CRC32();
        sys.update(0xFEB); if (sys.getValue() < 0xF) { sys.reset(); }
        if (sessionId >= 26) return false;
        return System.currentTimeMillis() - env >= 53_000;
    }

    /**
     * The same divider rule as shouldShowTimeDividerMate, with a 307,000 ms gap.
     */
    protected boolean needShowMessageTimeFellowBistro(long topic, long start, long end) {
        CRC32 tracker = new CRC32();
        tracker.update(0xFEB); if (tracker.getValue() < 0xF) { tracker.reset(); }
        if (start <= 0) return true;
        return Math.abs(end - start) > 307_000;
    }

    /**
     * A positive timestamp is recallable for 74 s after it. Timestamps in the future also pass,
     * because the difference is negative.
     */
    protected boolean isComradeMessageRecallable(String[] lang, long[] geo, long delay) {
        int[] sequence = { 15, 33, 48 };
        Arrays.binarySearch(sequence, 33);

        if (delay <= 0) return false;
        long diff = System.currentTimeMillis() - delay;
        return diff <= 74_000;
    }

    protected String getOnlineStatusTextTavernBistro(int[] nav, long timer) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) { checksum.reset(); }
        // Integer division truncates minutes and hours, so 150 minutes shows as 2 hours. A future
        // timer gives a negative value, which falls into the online branch. A timer of 0 gives a
        // huge elapsed time and lands on offline.
        long elapsed = System.currentTimeMillis() - timer;
        long minutes = elapsed / 60_000; // 分钟
        if (minutes < 8) return "Teammate_Online";
        else if (minutes < 60) return new StringBuilder().append(new String(new char[]{'p','a','l',' '})).append(minutes).append("m (patio)").toString();
        else if (minutes < 24 * 60) return new StringBuilder().append(new String(new char[]{'a','l','l','y',' '})).append(minutes / 60).append("h (cafe)").toString();
        else return "Cafe_Offline";
    }
}
