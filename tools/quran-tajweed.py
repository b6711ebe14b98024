#!/usr/bin/env python3
"""Writes src/main/assets/quran_tajweed.json, which the sura and page readers show with "Tajweed
colours" on: usage quran-tajweed.py (run from the project's root).

The text is tbl_quranText.text of the shipped src/main/assets/QuranDB.sqlite, the Uthmani text the
reader shows. Each rule that the text's own written signs show is marked "[x[letter]", x being
TajweedFont's rule letter; a letter is the base character and the marks that follow it:
  h  hamzat al-wasl: the alef wasla
  l  lam shamsiyyah: the bare lam of al- (after the alef wasla) before a letter with shadda
  g  ghunnah: a noon or meem with shadda
  q  qalqalah: qaf, tah, beh, jeem or dal with sukun, or as the ayah's last letter (a stop)
  i  iqlab: the letter that carries the small meem (high or low)
  m, o  the madd sign on a madd letter or an opening letter: necessary (m) before a shadda or
     sukun and on the opening letters, four to five counts (o) before a hamza, in the same word or
     at the word's end, where the next word begins with a hamza
  p  the madd letter before the ayah's last letter, long at the stop
The letters and their rules are TajweedColors.RULE_TABLE's and ruleForLetter's.
"""
import json, sqlite3, unicodedata

SHADDA, SUKUN, MADD = '\u0651', '\u06e1', '\u0653'
HAMZAS = '\u0621\u0623\u0624\u0625\u0626'
MADD_LETTERS = '\u0627\u0648\u064a\u0649\u0640\u06e5\u06e6'
# a madd letter and the vowel that comes before it
MADD_VOWELS = {'\u0627': '\u064e', '\u0648': '\u064f', '\u064a': '\u0650'}


def letters(text):
    """Splits the text into [base, marks] pairs; a space is a base of its own."""
    out = []
    for ch in text:
        if out and unicodedata.category(ch) == 'Mn':
            out[-1][1] += ch
        else:
            out.append([ch, ''])
    return out


def madd(cells, k):
    """The madd sign's rule, or None on a hamza (its alef after a hamza is a natural madd)."""
    if cells[k][0] in HAMZAS:
        return None
    if cells[k][0] not in MADD_LETTERS:
        return 'm'
    # the next letter that is read: silent letters carry no mark or the round zero
    nxt = next((c for c in cells[k + 1:] if c[0] == ' ' or c[1] and '\u0652' not in c[1]), (' ', ''))
    if nxt[0] == ' ':
        return 'o'
    if SHADDA in nxt[1] or SUKUN in nxt[1]:
        return 'm'
    return 'o' if nxt[0] in HAMZAS or '\u0654' in nxt[1] or '\u0655' in nxt[1] else None


def rule(cells, k):
    base, marks = cells[k]
    prev = cells[k - 1][0] if k else ''
    nxt = cells[k + 1] if k + 1 < len(cells) else (' ', '')
    sign = madd(cells, k) if MADD in marks else None
    if sign:
        return sign
    if k == len(cells) - 2 and not marks and base in MADD_VOWELS and k and MADD_VOWELS[base] in cells[k - 1][1]:
        return 'p'
    if base in '\u0642\u0637\u0628\u062c\u062f' and (SUKUN in marks or k == len(cells) - 1):
        return 'q'
    if '\u06e2' in marks or '\u06ed' in marks:
        return 'i'
    if base in '\u0646\u0645' and SHADDA in marks:
        return 'g'
    if base == '\u0644' and not marks and prev == '\u0671' and SHADDA in nxt[1]:
        return 'l'
    if base == '\u0671':
        return 'h'
    return None


def markup(text):
    cells = letters(text)
    out = []
    for k, (base, marks) in enumerate(cells):
        x = rule(cells, k)
        out.append('[%s[%s%s]' % (x, base, marks) if x else base + marks)
    return ''.join(out)


db = sqlite3.connect('src/main/assets/QuranDB.sqlite')
surahs = {}
for sura, aya, text in db.execute('SELECT sura, aya, text FROM tbl_quranText ORDER BY rowid'):
    surahs.setdefault(int(sura), []).append({'numberInSurah': int(aya), 'text': markup(text)})
data = {'data': {'surahs': [{'number': s, 'ayahs': a} for s, a in sorted(surahs.items())]}}
with open('src/main/assets/quran_tajweed.json', 'w', encoding='utf-8') as f:
    json.dump(data, f, ensure_ascii=False, separators=(',', ':'))
