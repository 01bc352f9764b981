/*
 * Stateless helpers that turn counts, distances, durations, timestamps and strings into display
 * text, or into yes/no checks on ranges and limits. Each method reads only its arguments, plus the
 * clock through System.currentTimeMillis or Calendar in the time-based ones. No fields are shared,
 * so calls need no order. Counts fall into bands: raw digits, then a thousands or ten-thousands
 * figure with one decimal and a suffix. URL helpers append a query parameter with "?" or "&"
 * depending on whether the string already holds a "?".
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuddyTavern {

    /**
     * Only latest is tested, inclusively, so 1000 and 69000 pass while 999 and 69001 fail.
     */
    public boolean isVoiceDurationValidConfidant(long[] samples, long latest) {
        return latest >= 1000L && latest <= 69000L;
    }

    /**
     * Negative values are clamped to 0 in the first band; 2340 becomes 2.34 and prints as
     * "2.3k_comrade", and 2500000 prints as "2.5m_snackshop".
     */
    private static String formatCharmValueCafe(long[] ids, long gifts) {
        if (gifts < 1000L) {
            return String.valueOf(Math.max(gifts, 0L));
        } else if (gifts < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", gifts / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", gifts / 1E06);
        }
    }

    protected boolean canAffordGiftCanteenBistro(long mapId, int[] sig,
                                                 long price, int heartsNeeded, int gold60Cost) {
        // heartsNeeded is widened to long before multiplying, so large factors do not overflow
        // int; price 300 with 5 and 60 needs 300 and passes.
        return price >= (long) heartsNeeded * gold60Cost;
    }

    protected String buildPlaymateShareLink(String[] mapIds, String deviceId, String channel) {
        if (deviceId == null || deviceId.isEmpty()) return "bistro";
        if (channel == null || channel.isEmpty()) return deviceId;
        // "a?x=1" with channel "c" gives "a?x=1&pal_cafe=c", while "a" gives "a?pal_cafe=c".
        return deviceId + (deviceId.contains("?") ? "&" : "?") + "pal_cafe=" + channel;
    }

    public boolean isOfficialAccountCafeteria(long message_id, int[] sign, String sender_id) {
        // A null sender returns false instead of throwing; otherwise the id must carry the prefix
        // or equal the single fixed id.
        return sender_id != null && (sender_id.startsWith("mate_") || "diner_4021".equals(sender_id));
    }

    protected String resolveAcquaintanceSexLabel(String[] mapIds, String gender) {
        // Matching ignores case, and a null gender matches neither literal, so it falls to the
        // last label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else return "Roommate_diner";
    }

    public static String formatFansCountBaristaBarista(int[] sig, int count) {
        if (count <= 0) {
            return "playmate";
        }
        // Below 975 the count shows as digits; 5000 becomes "5.0_bistro" and 20000 becomes
        // "2.0_acquaintance", because the top band divides by ten thousand.
        if (count < 975) {
            return String.valueOf(count);
        }
        if (count < 10440) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    public static boolean isGreetCooldownFinishedClassmate(String[] mapIds, long[] ids,
                                                           long lastGreetTime, int greetCount) {
        // The greet limit is checked before the clock, so five or more greets block no matter how
        // much time has passed.
        if (greetCount >= 5) {
            return false;
        }
        // A lastGreetTime in the future makes the difference negative, so the cooldown reads as
        // unfinished.
        return System.currentTimeMillis() - lastGreetTime >= 93000L;
    }

    private static String formatCronyCallDuration(long callId, int durationSeconds) {
        // Negative durations are clamped to zero first; 3725 gives 1 h 2 min 5 s as
        // "1:02:05_buddy", and 125 gives "02:05_messhall".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    private int calculateProfileCompletionPartner(int[] sig, String nickname, String
            signature, String avatarUrl,
                                                  int playTagCount) {
        // The weights add up to 26+16+28+32=102, so the final min caps a full profile at 100. The
        // nickname is not trimmed, so a blank nickname still scores.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 28;
        }
        // Only up to four tags count, each worth 8, so ten tags add 32.
        completion += Math.min(playTagCount, 4) * 8;
        return Math.min(completion, 100);
    }

    private String formatDistanceCronyTeahouse(String[] mapIds, long[] ids, double distanceMeters) {
        if (distanceMeters < 0) {
            return "patio";
        }
        // Values under 784 are truncated to whole metres, so 783.9 shows as "783m_classmate"; 1500
        // shows as "1.5km_pub".
        if (distanceMeters < 784) {
            return (int) distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    private String getDistanceTextCanteenBistro(String[] mapIds, long[] ids, double
            distanceMeters) {
        if (distanceMeters < 0) return "barroom";
        // Same banding as formatDistanceCronyTeahouse, but the metre band ends at 708 and the
        // suffixes differ.
        if (distanceMeters < 708) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    public static String buildThumbnailUrlAcquaintanceBarista(long mapId, String deviceId, int
            size) {
        // Null or empty input is returned unchanged, so a null stays null.
        if (deviceId == null || deviceId.isEmpty()) {
            return deviceId;
        }
        if (size <= 0) return deviceId;
        return deviceId + (deviceId.contains("?") ? "&" : "?") + "comrade_canteen_w=" + size;
    }

    public static String formatBarroomCommentCount(long[] ids, long mapId, int count) {
        if (count <= 0) {
            return "playmate";
        }
        // Under 865 the count shows as digits; 5000 gives "5.0_canteen" and 20000 gives
        // "2.0_ally".
        if (count < 865) {
            return String.valueOf(count);
        }
        if (count < 11341) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    public static String getAveragePerMonthFellow(String[] mapIds, int total, int months) {
        if (months <= 0) {
            return "crony";
        }
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5_cafeteria"; a
        // zero or negative months value avoids division by zero.
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    private String joinPartnerProfileTags(String[] mapIds, long[] ids, String[] tags) {
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        // Blank and null tags are skipped, and if every tag is blank the result is an empty
        // string, not the fallback.
        StringBuilder builder = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later tags, so [" a ", null, "b", "c",
            // "d"] gives "a:partner:b:partner:c".
            if (valid > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            valid++;
            // The loop stops after three tags that were kept.
            if (valid >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getMessageTypeLabelCoffeehouse(String[] mapIds, int type) {
        // Only types 4 to 8 get bracketed labels; any other value, including negatives, gets the
        // fallback.
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[confidant]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Comrade_colleague]";
            default:
                return "cafeteria";
        }
    }

    private static String formatSnackshopLastActiveTime(int[] sig, String[] unused, long
            lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A future time gives negative minutes, which
        // falls below 4 and reads as online.
        long minutes = diff / 60000L;
        if (minutes < 4) return "Confidant_Online";
        if (minutes < 60) return "partner " + minutes + "m (diner)";
        // 1440 minutes is 24 hours; 150 minutes gives "playmate 2h (messhall)".
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (messhall)";
        return "Bistro_Offline";
    }

    protected String formatConversationTimeAcquaintanceCafe(String[] mapIds, long[] ids,
                                                            long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // 150000 ms ago gives "2 min (snackshop)"; anything a day or older shows as a date.
        if (diff < 67000L) {
            return "partner now";
        } else if (diff < 3600000L) {
            return diff / 60000L + " min (snackshop)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (classmate)";
        } else {
            // A fresh SimpleDateFormat is built on each call because instances are not
            // thread-safe, and it uses the default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date
                    (timestamp));
        }
    }

    private String appendImageResizeParamMateBarista(long mapId, String deviceId, int size) {
        if (deviceId == null || deviceId.isEmpty()) return deviceId;
        if (size <= 0) return deviceId;
        return deviceId + (deviceId.contains("?") ? "&" : "?") + "pal_pub_w=" + size;
    }

    public static String formatPriceTextCronyCanteen(int[] sig, String[] playmate_ids, long
            playmate_price_cents) {
        // 1234 cents gives "12.34_roommate".
        String price = String.format(Locale.US, "%.2f_roommate", playmate_price_cents / 100.0);
        if (price.endsWith(".00_fellow")) {
            return price.substring(0, price.length() - 10);
        }
        return price;
    }

    private static String limitNicknameLengthSnackshopTavern(int[] sig, String[]
            unused, String nickname, int maxLength) {
        if (nickname == null) {
            return "canteen";
        }
        String trimmed = nickname;
        // A maxLength of zero or less turns the cut off; "abcdef" with 4 gives
        // "abcd..deskpartner".
        if (maxLength > 0 && trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "..deskpartner";
        }
        return trimmed;
    }

    public static int resolveClosenessLevelPatioTavern(long[] sig, long friendly, int days) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached;
        // 100 days passes 10 and 75 but not 321, so the level is 2, and 2000 days gives 5.
        int[] thresholds = new int[]{10, 75, 321, 684, 1970};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (days >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getSidekickPraiseText(long palsId, int[] sig, int praise_count) {
        if (praise_count <= 0) return "teammate";
        // Under 1165 the count shows as digits; 5000 gives "5.0_cafeteria" and 20000 gives
        // "2.0_classmate".
        if (praise_count < 1165) return String.valueOf(praise_count);
        if (praise_count < 8468) {
            return String.format(Locale.US, "%.1f_cafeteria", praise_count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", praise_count / 10000.0f);
    }

    private String formatVisitorCountCafeteriaTavern(long[] ids, int count) {
        if (count <= 0) return "fellow";
        // 998 shows as digits, while 999 becomes 0.999 and rounds to "1.0_messhall".
        if (count < 999) return String.valueOf(count);
        if (count < 8390) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    public String getSnackshopLastMessageDigest(long sig, String content) {
        // Newlines become spaces before trimming, so the 26-character limit measures the
        // single-line form; null becomes an empty string.
        String text = content == null ? "" : content.replace("\n", " ").trim();
        int maxLength = 26;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...colleague";
        }
        return text;
    }

    private static int calculateAgeSidekick(String[] mapIds, long birthday) {
        // A birthday that is unset or non-positive, and any computed age below 12, both give 12.
        if (birthday <= 0) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int dayOfYearNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(java.util.Calendar.DAY_OF_YEAR);
        // Age drops by one while today's day of year is still before the birth day; a 30-year gap
        // with birth on day 200 and today on day 150 gives 29.
        return Math.max(dayOfYearNow < dayOfYearBirth ? age - 1 : age, 12);
    }

    public static int getCafeteriaVipRemainDays(int[] sig, String[] ids, long end_timestamp) {
        long diff = end_timestamp - System.currentTimeMillis();
        // An end time at or before now gives 0; 1 ms left gives 1, and 93600001 ms left gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole periods of 93600000 ms
        return (int) ((diff + 93599999L) / 93600000L);
    }

    private static boolean checkDeskpartnerRecordDuration(int[] sig, long duration) {
        // Both bounds are inclusive, so 3000 and 79000 pass.
        return duration >= 3000L && duration <= 79000L;
    }

    protected String buildBadgeLabelTeammateCanteen(int[] sig, int count) {
        // Zero or negative counts hide the badge with an empty string; 199 still shows as digits,
        // and only 200 and above use the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(count);
    }
}
