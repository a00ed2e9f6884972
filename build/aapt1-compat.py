"""Rewrites an unpacked library's resources into the forms Debian's aapt 1 accepts."""
import os
import re
import sys

root = sys.argv[1]
for folder, _, files in os.walk(root):
    kind = os.path.basename(folder)
    for name in files:
        if not name.endswith(".xml"):
            continue
        path = os.path.join(folder, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if kind.startswith("values"):
            # No format on android: attributes inside a declare-styleable.
            new = re.sub(r'(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")', r"\1\2", new)
            # <id name="x"/> in values becomes <item type="id" name="x"/>.
            new = re.sub(r"<id\s+name=", '<item type="id" name=', new)
            new = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", new)
        elif kind.startswith("layout"):
            # Forward references to ids are declared where they are used.
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
